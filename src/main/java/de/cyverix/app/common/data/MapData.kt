package de.cyverix.app.common.data

import de.cyverix.app.common.dom.ActivationOptions
import de.cyverix.app.common.dom.ConfigElement
import java.io.Serializable

/** A point of interest on the map (water, toilets, ...). */
class OverlayData : ConfigElement() {
    val meetingId: String? = null
    val categoryId: String? = null
    val lat: Double = 0.0
    val lng: Double = 0.0
}

/** A category of points of interest that the map menu switches on and off. */
class OverlayCategoryData : ConfigElement(), Serializable {
    /**
     * Empty when the config leaves it out; each overlay names its category by categoryId.
     */
    val id: String = ""
    /**
     * On unless the config gives options saying otherwise.
     */
    val options: ActivationOptions = ActivationOptions()
}

/** One recorded piece of a participant's GPS track, as an encoded polyline. */
data class GeoPositionDataTuple(val idParticipant: String, val fileStartTime: Long, val encodedPolyline: String)
