// Stand-in for Google Play Billing's BillingClient (it needs the Play Store app and a Play Console
// account): an in-memory store that answers "unpaid". Nothing is owned unless a test adds it with
// addTestPurchase; every product asked for is offered (named by its id, without a price), and a launched
// billing flow buys nothing: the user "cancels" it. Listeners are answered at once, on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** What the store owns, for every client: only a test's addTestPurchase puts anything here. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static int nextToken = 1;

    /** Test hook: the store owns [productId], bought and paid; the app sees it on its next purchase query. */
    public static Purchase addTestPurchase(String productId) {
        synchronized (owned) {
            Purchase purchase = new Purchase(productId, "test-token-" + nextToken++);
            owned.add(purchase);
            return purchase;
        }
    }

    /** Test hook: the store owns nothing again. */
    public static void clearTestPurchases() {
        synchronized (owned) {
            owned.clear();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The params are ignored, and build() does not require this call; Play Billing throws
         * without pending purchases enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /** OK while connected, else SERVICE_DISCONNECTED. */
    private BillingResult connectionResult() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases;
        synchronized (owned) {
            // The product type in params is ignored; Play Billing returns only purchases of that
            // type.
            purchases = ready ? new ArrayList<>(owned) : Collections.emptyList();
        }
        responseListener.onQueryPurchasesResponse(connectionResult(), purchases);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                details.add(new ProductDetails(product.productId));
            }
        }
        responseListener.onProductDetailsResponse(connectionResult(), details);
    }

    /** Launches, and the user cancels: the listener hears USER_CANCELED and nothing is bought. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = connectionResult();
        if (result.getResponseCode() == BillingResponseCode.OK) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Canceled (stand-in)"), null);
        }
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean consumed;
        synchronized (owned) {
            consumed = ready && owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        }
        BillingResult result = connectionResult();
        if (result.getResponseCode() == BillingResponseCode.OK && !consumed) {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Not owned");
        }
        responseListener.onConsumeResponse(result, params.purchaseToken);
    }
}
