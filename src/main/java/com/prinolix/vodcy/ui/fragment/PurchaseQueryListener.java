/*
 * Receives the billing client's active subscription query for one trial product. It posts a
 * PurchaseCheckTask with the list to the main thread, because that task changes the fragment's
 * views. The BillingResult is not examined.
 */
package com.prinolix.vodcy.ui.fragment;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.prinolix.vodcy.core.utils.MainThreadRunner;

import java.util.List;

class PurchaseQueryListener implements PurchasesResponseListener {
    final SubscriptionFragment2 fragment;
    /**
     * Trial product id that each purchase's first SKU is compared against.
     */
    final String productId;

    PurchaseQueryListener(SubscriptionFragment2 parent, String prodId) {
        fragment = parent;
        productId = prodId;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        MainThreadRunner.post(new PurchaseCheckTask(this, purchases));
    }
}
