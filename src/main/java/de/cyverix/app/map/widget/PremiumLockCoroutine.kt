/*
 * Suspends while collecting the splits table purchase state into a PremiumLockCollector, and
 * returns at once when the view model offers no flow.
 */
package de.cyverix.app.map.widget

import de.cyverix.app.common.dom.IAPContent

internal suspend fun AthleteDetailFragment.collectPremiumLock() {
    val featurePurchasedStateFlow = viewModel.getFeaturePurchasedStateFlow(
            IAPContent.IAPFeatures.SPLITS_TABLE) ?: return
    featurePurchasedStateFlow.collect(PremiumLockCollector(this@collectPremiumLock))
}
