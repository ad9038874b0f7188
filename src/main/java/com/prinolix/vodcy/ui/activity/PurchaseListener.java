/*
 * Receives the result of the inapp purchase query started by OneTimePaidActivity.setTextSub. It
 * posts the list, with the activity and the showResult flag, to the main thread as a
 * PurchaseResultTask, since the billing callback need not run there.
 */
package com.prinolix.vodcy.ui.activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.prinolix.vodcy.core.utils.MainThreadRunner;

import java.util.List;

class PurchaseListener implements PurchasesResponseListener {
    final boolean showResult;
    final OneTimePaidActivity activity;

    PurchaseListener(OneTimePaidActivity activity, boolean showResult) {
        this.activity = activity;
        this.showResult = showResult;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        // The response code is not checked; the task acts only on the list, so an empty list from
        // a failed query leads to resetSub.
        MainThreadRunner.post(new PurchaseResultTask(this, list));
    }
}
