package com.prinolix.vodcy;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

import java.util.Arrays;
import java.util.List;

/**
 * Play billing objects as the Play Store would hand them over, built from their JSON; the Play
 * Store itself is absent here.
 */
public final class PlayObjects {

    public static final long DAY = 86400000L;

    public static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    private PlayObjects() {
    }

    /** A purchased, acknowledged product, bought at the given time. */
    public static Purchase purchase(String productId, long purchaseTime) {
        try {
            return new Purchase("{\"orderId\":\"GPA." + productId + "\",\"packageName\":\"com.prinolix.vodcy\",\"productId\":\""
                    + productId + "\",\"purchaseTime\":" + purchaseTime + ",\"purchaseState\":0,\"purchaseToken\":\"token-"
                    + productId + "\",\"acknowledged\":true}", "signature");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    public static List<Purchase> purchases(Purchase... purchases) {
        return Arrays.asList(purchases);
    }

    /** A product's details; introPrice and introPeriod null for a product without an offer. */
    public static SkuDetails sku(String productId, String price, String period, String introPrice, String introPeriod) {
        try {
            return new SkuDetails("{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"price\":\"" + price
                    + "\",\"description\":\"" + productId + " plan\",\"subscriptionPeriod\":\"" + period + "\""
                    + (introPrice == null ? "" : ",\"introductoryPrice\":\"" + introPrice + "\",\"introductoryPricePeriod\":\"" + introPeriod + "\"")
                    + "}");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
