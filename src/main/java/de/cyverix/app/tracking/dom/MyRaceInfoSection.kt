package de.cyverix.app.tracking.dom

import de.cyverix.app.common.dom.ConfigElement

/**
 * A row of an info page: [key] names a split result field or an app value ("_distance",
 * "_raceTime", "_switch", "_button", ...), shown only in the race statuses of [raceStatus] (comma
 * separated; all when blank).
 */
class MyRaceInfoSection {
    val key: String? = null
    /**
     * Matched against the race status; blank or null shows the row in every status.
     */
    val raceStatus: String? = null
    val caption: String? = null
    val text: String? = null
    val action: String? = null
    val buttonText: String? = null
    val buttonOptions: ButtonOptions? = null
    /** The arguments of the link in [action]: literal text, "_recordlocator" or a split field. */
    val linkTemplates: List<String> = emptyList()
    /**
     * Empty rather than null when the config gives no image.
     */
    val img: String = ""

    /** A button's colours (background, stroke, text) and corner radius. */
    class ButtonOptions : ConfigElement() {
        /**
         * 0 when the config gives no radius.
         */
        val cornerRadius: Int = 0
    }
}
