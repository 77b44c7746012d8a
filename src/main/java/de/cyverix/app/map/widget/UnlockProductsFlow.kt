/*
 * Suspends while collecting the billing client's product details into an UnlockProductsCollector
 * that fills the given dialog bindings, and returns at once when there is no billing client or
 * product flow.
 */
package de.cyverix.app.map.widget

import de.cyverix.app.common.dom.IAPContent
import de.cyverix.app.databinding.UnlockDialogBinding
import kotlinx.coroutines.CoroutineScope

internal suspend fun AthleteDetailFragment.collectUnlockProducts(scope: CoroutineScope, iapContent: IAPContent,
        unlockDialogBinding: UnlockDialogBinding, thisApply: UnlockDialogBinding) {
    val productDetails = viewModel.billingClient?.productDetails ?: return
    productDetails.collect(UnlockProductsCollector(scope, iapContent,
            unlockDialogBinding, this@collectUnlockProducts, thisApply))
}
