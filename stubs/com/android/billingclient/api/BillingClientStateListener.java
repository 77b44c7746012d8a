// Stand-in for Google Play Billing's BillingClientStateListener (see BillingClient.java): the listener of the
// connection to the store.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
