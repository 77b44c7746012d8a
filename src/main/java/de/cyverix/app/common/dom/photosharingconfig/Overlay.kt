package de.cyverix.app.common.dom.photosharingconfig

/** A selfie frame: the image URL and which participants it is for (club, eventKey, _raceStatus). */
class Overlay {
    val overlay: String = ""
    /**
     * Null when no filter is configured for this frame.
     */
    val filter: Map<String, String>? = null
}
