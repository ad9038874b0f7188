/*
 * Applies an owned inapp purchase list on the main thread. It first stores the list in
 * BillingManager. A non-empty list updates the activity's one-time service state and, if
 * notifyUser is set, shows a toast and reports each purchase. An empty list resets the state
 * instead.
 */
package com.prinolix.vodcy.ui.activity;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.prinolix.vodcy.util.ToastUtils;
import com.prinolix.vodcy.util.Analytics;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.LocalTextCache;

import java.util.List;

class SubStatusUpdater implements Runnable {
    final SubStatusListener listener;
    final List purchases;

    SubStatusUpdater(SubStatusListener statusListener,
                     List purchaseList) {
        listener = statusListener;
        purchases = purchaseList;
    }

    @Override
    public void run() {
        BillingManager.getInstance().setOneTimePurchases(purchases);
        //是否有订阅 逻辑
        if (purchases.size() > 0) {
            listener.activity.setOneTimeServiceStatus(purchases);
            if (listener.notifyUser) {
                String str = LocalTextCache.getInstance().getString(863);
                // The toast is prefixed with the matched product's description when one is known.
                if (listener.activity.mskuDetails != null && !TextUtils.isEmpty(listener.activity.mskuDetails.getDescription())) {
                    ToastUtils.show(listener.activity.mskuDetails.getDescription() + " " + str);
                } else
                    ToastUtils.show(str);
            }
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = (Purchase) purchases.get(i);
                // Only the first SKU of each purchase is reported.
                String purchaseId = purchase.getSkus().get(0);
                if (listener.notifyUser) {
                    Analytics.reportPurchase(purchaseId, 1, 2, purchase.getPurchaseTime());
                }
            }
        } else {
            listener.activity.resetSub(listener.notifyUser);
        }
    }
}
