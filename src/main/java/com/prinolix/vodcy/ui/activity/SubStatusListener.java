/*
 * Receives the result of the inapp purchase query started by OneTimePaidServiceActivity.setTextSub
 * and posts the purchase list to the main thread as a SubStatusUpdater, together with the activity
 * and whether the user should be notified. The billing result code is not checked.
 */
package com.prinolix.vodcy.ui.activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.prinolix.vodcy.core.utils.MainThreadRunner;

import java.util.List;

class SubStatusListener implements PurchasesResponseListener {
    final OneTimePaidServiceActivity activity;
    final boolean notifyUser;

    SubStatusListener(OneTimePaidServiceActivity subActivity, boolean shouldNotifyUser) {
        activity = subActivity;
        notifyUser = shouldNotifyUser;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        MainThreadRunner.post(new SubStatusUpdater(this, list));
    }
}
