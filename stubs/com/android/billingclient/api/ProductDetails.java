// Stand-in for Google Play Billing's ProductDetails (see BillingClient.java): a product offered by the
// stand-in store, named by its id and without a price.
package com.android.billingclient.api;

public final class ProductDetails {

    /** Never made here: the stand-in store has no prices. */
    public static final class OneTimePurchaseOfferDetails {
        private OneTimePurchaseOfferDetails() {
        }

        public String getFormattedPrice() {
            return null;
        }
    }

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return productId;
    }

    /**
     * Always null here, while Play Billing gives offer details for one-time products.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }
}
