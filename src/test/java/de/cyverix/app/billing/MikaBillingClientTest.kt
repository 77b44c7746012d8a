/*
 * A Robolectric test of the billing client's per-meeting feature flags. The config defines one
 * product, "splits", which unlocks SPLITS_TABLE for meeting "berlin". Purchases are added and
 * cleared through BillingClient's test helpers. A flag changes only when queryPurchases runs after
 * the purchase list has changed.
 */
package de.cyverix.app.billing

import com.android.billingclient.api.BillingClient
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.dom.GlobalConfig
import de.cyverix.app.common.dom.IAPContent.IAPFeatures
import de.cyverix.app.settings.DebugActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MikaBillingClientTest {

    /**
     * The test purchases are cleared after each test, so every test starts with none.
     */
    @After
    fun clearPurchases() = BillingClient.clearTestPurchases()

    @Test
    fun featureIsUnlockedOnlyByAPurchaseTheTestAdds() {
        val app = RuntimeEnvironment.getApplication() as MikaApplication
        // The config turns in-app purchases on and defines the single product that the later
        // lookups use.
        app.globalConfig = MikaApplication.gson.fromJson(
            """{"global": {"iapEnabled": true, "iapContent": [{"productId": "splits", "features": ["SPLITS_TABLE"], "meetingId": "berlin"}]}}""",
            GlobalConfig::class.java
        )
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // The !! expects DebugActivity's setup to have left the app with a billing client.
        val client = app.billingClient!!
        val splits = client.getFeaturePurchasedStateFlow("berlin", IAPFeatures.SPLITS_TABLE)

        // what a meeting screen does on resume, then the unlock dialog's buy button: the flow is canceled
        client.queryPurchases()
        client.queryProductDetails()
        // getValue throws unless queryProductDetails has loaded details for "splits".
        client.launchBillingFlow(activity, client.productDetails.value.getValue("splits"))
        client.queryPurchases()
        assertFalse(splits.value)

        BillingClient.addTestPurchase("splits")
        // Adding the purchase alone leaves the flag unchanged; the next query picks it up.
        assertFalse(splits.value)
        client.queryPurchases()
        assertTrue(splits.value)
        // The unlock applies to one meeting and one feature only: MAP in berlin and SPLITS_TABLE
        // in hamburg stay locked.
        assertFalse(client.getFeaturePurchasedStateFlow("berlin", IAPFeatures.MAP).value)
        assertFalse(client.getFeaturePurchasedStateFlow("hamburg", IAPFeatures.SPLITS_TABLE).value)

        // Consuming the product through DebugActivity locks the feature again.
        activity.consumeProduct("splits")
        assertFalse(splits.value)
    }
}
