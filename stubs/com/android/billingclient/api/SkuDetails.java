// Stand-in for Google Play Billing (a billing service, not rebuilt here): the details of one sku.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
