package de.cyverix.app.common.dom

/** A cell of the athlete detail's info grid: a split-result field ("apidata") or a link ("button"). */
class AthleteDetailInfoSection : ConfigElement() {
    /**
     * Decides how key is read: "apidata" or "button".
     */
    val type: String? = null
    val key: String = ""
    val visibilityIfEmpty: String? = null
}
