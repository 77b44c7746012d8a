/*
 * Fills the unlock dialog from each emitted map of product details. When a product matches the
 * content's productId, it shows that product's price and name and wires the buy button. Otherwise
 * it shows placeholder strings from the view model.
 */
package de.cyverix.app.map.widget

import com.android.billingclient.api.ProductDetails
import de.cyverix.app.common.dom.IAPContent
import de.cyverix.app.databinding.UnlockDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class UnlockProductsCollector(private val scope: CoroutineScope, private val iapContent: IAPContent,
        private val unlockDialogBinding: UnlockDialogBinding, private val fragment: AthleteDetailFragment,
        private val thisApply: UnlockDialogBinding) : FlowCollector<Map<String, ProductDetails>> {
    override suspend fun emit(value: Map<String, ProductDetails>) {
        // Only the map values are searched, matching on productId, and the first match wins.
        val productDetails = value.values.firstOrNull { it.productId == iapContent.productId }
        if (productDetails != null) {
            // The price comes from the one-time purchase offer, so a product without such an offer
            // sets null text.
            unlockDialogBinding.unlockViewPrice.text = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
            unlockDialogBinding.unlockViewPackageName.text = productDetails.name
            unlockDialogBinding.unlockViewButtonBuy.setOnClickListener(
                AthleteDetailValueClickListener(fragment, productDetails, 0)
            )
        } else {
            // Placeholders go to thisApply rather than unlockDialogBinding, and the buy button
            // keeps whatever listener it already had.
            with(thisApply) {
                unlockViewPrice.text = fragment.viewModel.getI18nString(iapContent.strings.placeholderPrice)
                unlockViewPackageName.text = fragment.viewModel.getI18nString(iapContent.strings.placeholderPackageName)
            }
        }
    }
}
