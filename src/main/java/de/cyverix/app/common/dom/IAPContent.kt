package de.cyverix.app.common.dom

/** An in-app product and the features it unlocks. */
class IAPContent {
    val productId: String = ""
    val features: List<IAPFeatures> = emptyList()
    /** The meeting whose features the product unlocks; null for every meeting. */
    val meetingId: String? = null

    enum class IAPFeatures { MAP, SPLITS_TABLE }
}
