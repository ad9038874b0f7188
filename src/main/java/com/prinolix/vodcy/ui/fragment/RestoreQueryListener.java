/*
 * Receives the active subscription list queried by setTextSub and posts a RestoreResultTask with
 * it to the main thread. The restore flag is true when the user asked to restore, which turns on
 * toasts and purchase reports further on.
 */
package com.prinolix.vodcy.ui.fragment;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.prinolix.vodcy.core.utils.MainThreadRunner;

import java.util.List;

class RestoreQueryListener implements PurchasesResponseListener {
    RestoreQueryListener(SubscriptionFragment2 parent, boolean isRestore) {
        fragment = parent;
        restore = isRestore;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        MainThreadRunner.post(new RestoreResultTask(this, purchases));
    }

    final SubscriptionFragment2 fragment;
    /**
     * True for a user-initiated restore; it controls the success toast, the purchase reports and
     * the resetSub toast.
     */
    final boolean restore;
}
