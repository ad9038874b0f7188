/*
 * Runs on the main thread with the active subscriptions returned for one trial product. It records
 * in the fragment's issub whether that product is owned. If it is not, the purchase history check
 * goes to PromoCheckCallback; if it is, the offer rows are switched straight away.
 */
package com.prinolix.vodcy.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.ResourceUtils;

import java.util.List;

class PurchaseCheckTask implements Runnable {
    PurchaseCheckTask(PurchaseQueryListener listener, List purchaseList) {
        this.listener = listener;
        this.purchases = purchaseList;
    }

    @Override
    public void run() {
        // Find out if we're already subscribed to this product.
        String subToCheck = null;
        // Only the first SKU of each purchase is compared, and the loop stops at the first match,
        // so issub holds at most the trial product's id.
        for(int i = 0; i < purchases.size(); i++) {
            subToCheck = (String) ((Purchase) purchases.get(i)).getSkus().get(0);
            if (listener.productId.equals(subToCheck)) {
                listener.fragment.issub = subToCheck;
                break;
            }
        }

        // If not, check the purchase history; if so, hide the introductory offer and show the plan row.
        if (TextUtils.isEmpty(listener.fragment.issub)) {
            BillingManager.getInstance().querySubscriptions(new PromoCheckCallback(this));
        } else if (!TextUtils.isEmpty(listener.fragment.issub)) {
            // Same steps as the owned branch of setQueryPurchaseHistoryType: hide the trial and
            // its price lines, then re-show the owned product's regular row, which an earlier
            // trial pass may have hidden.
            listener.fragment.ly_introductory.setVisibility(View.GONE);
            listener.fragment.tv_intr_price.setVisibility(View.GONE);
            listener.fragment.tv_intr_price1.setVisibility(View.GONE);

            if (TextUtils.equals(listener.fragment.issub, ResourceUtils.getString(R.string.adfree_week_id))) {
                listener.fragment.ly_month.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(listener.fragment.issub, ResourceUtils.getString(R.string.adfree_year_id))) {
                listener.fragment.ly_year.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(listener.fragment.issub, ResourceUtils.getString(R.string.adfree_month_id2))) {
                listener.fragment.ly_month2.setVisibility(View.VISIBLE);
            }
        }

    }

    final PurchaseQueryListener listener;
    final List purchases;
}
