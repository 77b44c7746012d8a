package de.cyverix.app.common.dom

/** An in-app product and the features it unlocks. */
class IAPContent {
    val productId: String = ""
    val features: List<IAPFeatures> = emptyList()

    enum class IAPFeatures { MAP, SPLITS_TABLE }
}
