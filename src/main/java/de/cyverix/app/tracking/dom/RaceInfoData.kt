package de.cyverix.app.tracking.dom

/** The race as measured on the device: pace (s/km), speed (m/s) and distance (m). */
data class RaceInfoData(val pace: Long, val speed: Float, val totalDistance: Float)

/** A position of the tracked participant as sent to the results server. */
class TrackingPosition(
    val idParticipant: String,
    val latitude: Double,
    val longitude: Double,
    val time: Long,
    /** The distance covered so far (m); only in uploadDataMode "all". */
    val distanceM: Float?
)
