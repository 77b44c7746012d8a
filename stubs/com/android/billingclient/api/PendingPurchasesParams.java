// Stand-in for Google Play Billing's PendingPurchasesParams (see BillingClient.java): which pending purchases
// the app can handle; the stand-in store makes none.
package com.android.billingclient.api;

public final class PendingPurchasesParams {

    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
