package de.cyverix.app.tracking.dom

/**
 * One screen of the tracking module's tutorial: texts by i18n key, an image, the forward button,
 * an optional action button, and [filterAndroid], a regex of the devices
 * ("manufacturer-model-sdk") it is shown on.
 */
class MyRaceTutorialScreen {
    val header: String? = null
    val content: String? = null
    val img: String? = null
    val buttonText: String? = null
    val actionButtonText: String? = null
    /**
     * Null hides the action button of the tutorial page.
     */
    val action: String? = null
    /**
     * Null when the config gives no filter.
     */
    val filterAndroid: String? = null
}
