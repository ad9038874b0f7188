/*
 * Applies an inapp purchase list on the main thread. It stores the list in BillingManager. With
 * purchases, it updates the activity's one-time status and, when showResult is set, shows a
 * confirmation toast and reports each purchase. With none, it calls resetSub, which clears the
 * flag and, when showResult is set, shows a not-subscribed toast.
 */
package com.prinolix.vodcy.ui.activity;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.prinolix.vodcy.util.ToastUtils;
import com.prinolix.vodcy.util.Analytics;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.LocalTextCache;

import java.util.List;

class PurchaseResultTask implements Runnable {
    final PurchaseListener listener;
    /**
     * Raw list of Purchase objects from the billing callback; elements are cast when reported.
     */
    final List purchases;

    PurchaseResultTask(PurchaseListener listener, List purchases) {
        this.listener = listener;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        BillingManager.getInstance().setOneTimePurchases(purchases);

        if (purchases.size() > 0) {
            listener.activity.setOneTimeServiceStatus(purchases);
            // 一次性服务提示
            if (listener.showResult) {
                String orderDate = LocalTextCache.getInstance().getString(863);
                // Prefixes the cached confirmation text with the offered product's description
                // when one is known, for example after buying from the offer dialog.
                if (listener.activity.mskuDetails != null && !TextUtils.isEmpty(listener.activity.mskuDetails.getDescription())){
                    ToastUtils.show(listener.activity.mskuDetails.getDescription() + " " + orderDate);
                }else {
                    ToastUtils.show(orderDate);
                }
            }

            for (int i = 0; i < purchases.size(); i++) {
                Purchase oneTimePurchase = (Purchase) purchases.get(i);
                String productID = oneTimePurchase.getSkus().get(0);

                if (listener.showResult) {
                    // Reports only the first product id of each purchase, and only on the
                    // post-acknowledgement refresh.
                    Analytics.reportPurchase(productID, 1
                            , 2
                            , oneTimePurchase.getPurchaseTime());
                }
            }
        } else {
            listener.activity.resetSub(listener.showResult);
        }
    }
}
