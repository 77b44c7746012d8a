// Stand-in for Google Play Billing's PurchasesUpdatedListener (see BillingClient.java):
// the listener for the results of a billing flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
