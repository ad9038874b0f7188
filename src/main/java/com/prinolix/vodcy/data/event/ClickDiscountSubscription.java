package com.prinolix.vodcy.data.event;

import com.android.billingclient.api.SkuDetails;

/**
 * RxBus event: the discounted subscription was tapped. clickLocation tells which page the tap
 * came from.
 */
public class ClickDiscountSubscription {
    public SkuDetails subSkuDetails;
    public int clickLocation;

    public ClickDiscountSubscription(SkuDetails subSkuDetails, int clickLocation) {
        this.subSkuDetails = subSkuDetails;
        this.clickLocation = clickLocation;
    }
}
