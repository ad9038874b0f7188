package com.prinolix.vodcy.data.bean;

/**
 * A Play purchase as its original JSON holds it; the app sends the records on to its server.
 */
public class PurchaseRecord {
    private String orderId;
    private String packageName;
    private String productId;
    private long purchaseTime;
    private int purchaseState;
    private String purchaseToken;
    private int quantity;
    private boolean autoRenewing;
    private boolean acknowledged;

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
