/*
 * Chooses between the promo-code offer and the normal introductory trial once no active
 * subscription matches the trial product. BillingManager.querySubscriptions delivers purchase
 * history to onResult. When the owning task saw no current purchases, onResult turns each known
 * product into an expiry time and checks whether the latest one lapsed more than a week ago. If it
 * did, the cached PROMO_INFO end time is compared with the AdManager server timestamp. The
 * fragment then gets getPromo_code or setQueryPurchaseHistoryType, except when the server
 * timestamp is still zero, when neither is called.
 */
package com.prinolix.vodcy.ui.fragment;

import android.text.TextUtils;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.PromoInfo;
import com.prinolix.vodcy.data.bean.PurchaseRecord;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PromoCheckCallback implements BillingManager.ProductListCallback {

    PromoCheckCallback(PurchaseCheckTask parent) {
        task = parent;
        // Starts false, so an empty history, or one with no recognised product, leads to
        // setQueryPurchaseHistoryType.
        weekExpired = false;
    }

    @Override
    public void onResult(List<PurchaseRecord> purchases) {
        // Rebuilt on every callback so expiry times from an earlier result never carry over.
        expiryTimes = new ArrayList<>();
        boolean rollover;

        // Check whether the latest subscription expired more than a week ago.
        if (purchases.size() > 0) {
            for (int i = 0; i < purchases.size(); i++) {
                PurchaseRecord purchase = purchases.get(i);
                String productName = purchase.getProductId();

                // Expiry times are gathered only when the task's active-purchase list is empty or
                // null. The durations are fixed: week 604800000 ms (7 days), year 365 days, month
                // 30 days. For example, a weekly purchase at time 1,000,000,000,000 expires at
                // 1,000,604,800,000.
                if (task.purchases == null || task.purchases.size() < 1) {
                    if (TextUtils.equals(productName, ResourceUtils.getString(R.string.adfree_week_id))) {
                        long weekAdd = 604800000L;
                        long getExpiryTime = purchase.getPurchaseTime()+weekAdd;
                        expiryTimes.add(getExpiryTime);
                    } else if (TextUtils.equals(productName, ResourceUtils.getString(R.string.adfree_year_id))) {
                        long yearAdd = 31536000000L;
                        long getExpiryTime = purchase.getPurchaseTime()+yearAdd;
                        expiryTimes.add(getExpiryTime);
                    } else if (TextUtils.equals(productName, ResourceUtils.getString(R.string.adfree_month_id2))) {
                        long monthAdd = 2592000000L;
                        long getExpiryTime = purchase.getPurchaseTime()+monthAdd;
                        expiryTimes.add(getExpiryTime);
                    }
                }
                // A historical record for the trial product also fills issub, which makes
                // setQueryPurchaseHistoryType treat the product as owned.
                if (task.listener.productId.equals(productName)) {
                    task.listener.fragment.issub = productName;
                }
            }
            if (expiryTimes.size() > 0) {
                // Sorting ascending and then reversing puts the latest expiry at index 0, for
                // example [5, 9, 7] becomes [9, 7, 5].
                Collections.sort(expiryTimes);
                Collections.reverse(expiryTimes);
                // An expiry 8 days ago gives 691,200,000 ms, which is greater than 604,800,000, so
                // rollover is true. An expiry 3 days ago gives false.
                rollover = (System.currentTimeMillis() - expiryTimes.get(0)) > 604800000L;
                weekExpired = rollover;
            }

        }
        if (weekExpired) {
            // Cached promo JSON; an empty value means nothing is cached, so a fresh promo is
            // requested.
            String getPromoCode = (String) SpUtils.get(ResourceUtils.getContext(), "PROMO_INFO", "");
            if (!TextUtils.isEmpty(getPromoCode)) {
                PromoInfo mPinfo = JsonUtils.fromJson(getPromoCode, PromoInfo.class);
                // The promo end is stored in seconds and scaled to milliseconds, for example
                // 1,700,000,000 becomes 1,700,000,000,000.
                long mEndTime = mPinfo.data.end * 1000L;
                long serverTime = AdManager.getInstance().timestamp;
                // Zero means no server time is known yet; returning leaves the offer rows as they
                // are.
                if (serverTime == 0) {
                    return;
                }
                boolean mExpired = serverTime > mEndTime;
                if (mExpired){
                    task.listener.fragment.getPromo_code(task.listener.productId);
                } else {
                    task.listener.fragment.setQueryPurchaseHistoryType(task.listener.productId);
                }
            } else {
                task.listener.fragment.getPromo_code(task.listener.productId);
            }
        } else {
            task.listener.fragment.setQueryPurchaseHistoryType(task.listener.productId);
        }
    }

    final PurchaseCheckTask task;

    private ArrayList<Long> expiryTimes;
    private boolean weekExpired;
}
