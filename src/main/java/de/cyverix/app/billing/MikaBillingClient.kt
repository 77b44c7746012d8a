/*
 * Wraps a Play Billing client for the configured products and keeps two kinds of state: the
 * purchase list, and one state flow per meeting and feature derived from that list. Every change
 * to the purchases goes through setPurchases, which recomputes every feature flow, so queries,
 * finished billing flows and consumptions all reach collectors. Store calls run through
 * whenConnected, which connects first when the client is not ready. A product unlocks a feature
 * for a meeting when its content lists the feature and names either that meeting or none.
 */
package de.cyverix.app.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import app.camera.callbacks.MultiCallbackHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import de.cyverix.app.common.dom.IAPContent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * In-app purchases through Play Billing: the products of [iapContent], the store's purchases of
 * them, and which features of which meeting they unlock. Only a paid purchase unlocks a feature.
 */
class MikaBillingClient(context: Context, private val iapContent: List<IAPContent>) {

    /**
     * Pending purchases are enabled for one-time products, so a purchase can exist without being
     * paid; isPurchased ignores it until its state is PURCHASED.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(MultiCallbackHandler(0, this))
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** The store's purchases as of the last query or billing flow. */
    @Volatile
    var purchases: List<Purchase> = emptyList()
        /**
         * Written only by setPurchases.
         */
        private set

    private val _productDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())

    /** The store's details of the configured products, by product id. */
    val productDetails: StateFlow<Map<String, ProductDetails>> = _productDetails

    /**
     * Created lazily and kept. The map is locked because store callbacks update the flows from
     * other threads.
     */
    private val featureFlows = mutableMapOf<Pair<String, IAPContent.IAPFeatures>, MutableStateFlow<Boolean>>()

    /** Whether a paid purchase unlocks [feature] for [meetingId]; follows every later query. */
    fun getFeaturePurchasedStateFlow(meetingId: String, feature: IAPContent.IAPFeatures): StateFlow<Boolean> =
        synchronized(featureFlows) {
            // Starts from the current purchases, so a flow created after a query already holds the
            // right value.
            featureFlows.getOrPut(meetingId to feature) { MutableStateFlow(isPurchased(meetingId, feature)) }
        }

    /** Asks the store for the purchases, e.g. on resume, when some may have been made elsewhere. */
    fun queryPurchases() = whenConnected {
        // Only one-time products are queried, matching how queryProductDetails declares them.
        val params = QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params) { result, list ->
            if (result.responseCode == BillingResponseCode.OK) setPurchases(list)
            else Log.w(TAG, "purchases not queried: ${result.responseCode} ${result.debugMessage}")
        }
    }

    /** Asks the store for the details (name, price) of the configured products. */
    fun queryProductDetails() {
        // With no configured products, no connection is made.
        if (iapContent.isEmpty()) return
        whenConnected {
            val products = iapContent.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId).setProductType(ProductType.INAPP).build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            // Replaces the whole map; products the store does not return are absent from it.
            billingClient.queryProductDetailsAsync(params) { result, list ->
                if (result.responseCode == BillingResponseCode.OK) _productDetails.value = list.associateBy { it.productId }
                else Log.w(TAG, "product details not queried: ${result.responseCode} ${result.debugMessage}")
            }
        }
    }

    /** Opens the store's purchase dialog; its outcome arrives in [onBillingResult]. */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        // A failed launch is only logged; a successful one reports its result later, not here.
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingResponseCode.OK)
            Log.w(TAG, "billing flow not launched: ${result.responseCode} ${result.debugMessage}")
    }

    /** Consumes the purchases of [productId], so that it can be bought again (debug screen). */
    fun consumeProduct(productId: String) = whenConnected {
        // Every purchase that contains the product is consumed.
        for (purchase in purchases.filter { productId in it.products }) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // Each successful consumption removes only its own token, and setPurchases then
            // recomputes the feature flows.
            billingClient.consumeAsync(params) { result, token ->
                if (result.responseCode == BillingResponseCode.OK) setPurchases(purchases.filter { it.purchaseToken != token })
                else Log.w(TAG, "$productId not consumed: ${result.responseCode} ${result.debugMessage}")
            }
        }
    }

    private fun whenConnected(action: () -> Unit) {
        // When ready, the action runs at once on the caller's thread.
        if (billingClient.isReady) return action()
        // On a failed setup the action is not run; a later call tries to connect again. A
        // disconnect is only logged.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) action()
                else Log.w(TAG, "billing not set up: ${billingResult.responseCode} ${billingResult.debugMessage}")
            }

            override fun onBillingServiceDisconnected() {
                Log.w(TAG, "billing service disconnected")
            }
        })
    }

    private fun setPurchases(list: List<Purchase>) {
        // Assigned before the flows are recomputed, because isPurchased reads this list.
        purchases = list
        synchronized(featureFlows) {
            for ((key, flow) in featureFlows) flow.value = isPurchased(key.first, key.second)
        }
    }

    /**
     * For example, content with productId p1, features [X] and no meetingId unlocks X for every
     * meeting. With meetingId m1, it unlocks X only for m1. A pending purchase of p1 unlocks
     * nothing.
     */
    private fun isPurchased(meetingId: String, feature: IAPContent.IAPFeatures): Boolean {
        val productIds = iapContent
            .filter { feature in it.features && (it.meetingId == null || it.meetingId == meetingId) }
            .map { it.productId }
        return purchases.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.any { it in productIds }
        }
    }

    companion object {
        private const val TAG = "MikaBillingClient"

        /** The purchases listener: the outcome of a billing flow, with the purchases it made. */
        @JvmStatic
        fun onBillingResult(client: MikaBillingClient, result: BillingResult, purchases: List<*>?) {
            // On OK, purchases with the same tokens are replaced and new ones appended. For
            // example, a stored list [t1, t2] with a flow result [t2', t3] becomes [t1, t2', t3].
            when (result.responseCode) {
                BillingResponseCode.OK -> {
                    // Entries of any other type are skipped.
                    val made = purchases.orEmpty().filterIsInstance<Purchase>()
                    val tokens = made.map { it.purchaseToken }.toSet()
                    client.setPurchases(client.purchases.filter { it.purchaseToken !in tokens } + made)
                }
                BillingResponseCode.USER_CANCELED -> Log.i(TAG, "billing flow canceled")
                else -> Log.w(TAG, "billing flow failed: ${result.responseCode} ${result.debugMessage}")
            }
        }
    }
}
