package de.cyverix.app.common.dom

/** An in-app product and the features it unlocks. */
class IAPContent {
    val productId: String = ""
    val features: List<IAPFeatures> = emptyList()
    /** The meeting whose features the product unlocks; null for every meeting. */
    val meetingId: String? = null
    /** The i18n keys of the unlock dialog's texts. */
    val strings: Strings = Strings()

    class Strings {
        val lockscreenTitle: String? = null
        val lockscreenDescription: String? = null
        val lockscreenButtonBuyTitle: String? = null
        val placeholderPrice: String? = null
        val placeholderPackageName: String? = null
    }

    /**
     * Gson matches feature names to these constants by name; an unknown name is read as null.
     */
    enum class IAPFeatures { MAP, SPLITS_TABLE }
}
