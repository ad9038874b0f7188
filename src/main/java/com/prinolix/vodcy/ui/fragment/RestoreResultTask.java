/*
 * On the main thread, stores the queried active subscriptions in BillingManager and updates the
 * fragment to match. A non-empty list marks the user subscribed, sets the family-plan text and
 * shows a subscribed marker beside each matching plan row. An empty list sets the other text and
 * calls resetSub. In both cases it then asks BillingManager to query in-app purchases.
 */
package com.prinolix.vodcy.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.util.ToastUtils;
import com.prinolix.vodcy.util.Analytics;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;

import java.util.List;

class RestoreResultTask implements Runnable {
    RestoreResultTask(RestoreQueryListener listener, List purchaseList) {
        this.listener = listener;
        this.purchases = purchaseList;
    }

    @Override
    public void run() {

        // Stored before any view work, even when the list is empty, so BillingManager reflects the
        // latest query.
        BillingManager.getInstance().setSubscriptions(purchases);

        if (purchases.size() > 0) {

            // Default text, which the loop overwrites per purchase, so the last purchase decides.
            // For example, [weekly, family yearly] ends on text 819.
            listener.fragment.tv_family_plan_txt.setText(LocalTextCache.getInstance().getString(827));
            AdManager.getInstance().setSubscribed(true);
            if (listener.restore) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.prodcat_sub_success));

            }

            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchasesResult = (Purchase) purchases.get(i);
                String purchasesID = (String) purchasesResult.getSkus().get(0);

                // A "family" substring in the first SKU is what separates family plans here.
                if (!purchasesID.contains("family")) {
                    listener.fragment.tv_family_plan_txt.setText(LocalTextCache.getInstance().getString(827));
                } else {
                    listener.fragment.tv_family_plan_txt.setText(LocalTextCache.getInstance().getString(819));
                }


                if (listener.restore) {
                    Analytics.reportPurchase(purchasesID, 1, 2, purchasesResult.getPurchaseTime());
                }
                // Separate ifs rather than else-if: each SKU is checked against all three ids, and
                // a marker shows for every owned plan.
                if (TextUtils.equals(purchasesID, ResourceUtils.getString(R.string.adfree_week_id))) {
                    listener.fragment.tv_month_s.setVisibility(View.VISIBLE);
                } if (TextUtils.equals(purchasesID, ResourceUtils.getString(R.string.adfree_year_id))) {
                    listener.fragment.tv_year_s.setVisibility(View.VISIBLE);
                } if (TextUtils.equals(purchasesID, ResourceUtils.getString(R.string.adfree_month_id2))){
                    listener.fragment.tv_month_s2.setVisibility(View.VISIBLE);
                }
            }

        } else {
            listener.fragment.tv_family_plan_txt.setText(LocalTextCache.getInstance().getString(819));
            // resetSub toasts and reports only on a user restore but always clears the subscribed
            // flag.
            listener.fragment.resetSub(listener.restore);
        }

        // Runs after both branches.
        BillingManager.getInstance().queryInAppPurchases(2, listener.fragment.getActivity());

    }

    final RestoreQueryListener listener;
    final List purchases;
}
