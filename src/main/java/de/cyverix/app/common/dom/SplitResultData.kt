package de.cyverix.app.common.dom

import de.cyverix.app.tracking.TrackingGpsService
import org.joda.time.DateTime

/** The latest results of one participant: who, which event, and the splits passed. */
class SplitResultData {
    val idParticipant: String = ""
    val idMeeting: String = ""
    val eventKey: String? = null
    val displayName: String? = null
    val displayNameShort: String? = null
    val club: String? = null
    val status: String? = null
    val bib: String? = null
    val splits: List<Split>? = null
    /** The splits still ahead, with the times the server predicts for them. */
    val predictedSplits: List<Split>? = null
    val startDateTime: DateTime? = null
    val finishTimeNet: String? = null
    val raceScheduledStartDateTime: DateTime? = null
    val raceScheduledEndDateTime: DateTime? = null
    /** The distance covered as the server estimates it (km). */
    val estimatedKm: Double = 0.0
    /** The speed as the server estimates it (m/h). */
    val estimatedMetersH: Double? = null
    /** Where the estimated position comes from: "gps_mtta" (the tracking), "estimated_initial_speed", ... */
    val estimatedPosSource: String? = null
    val estimatedPosDateTimeLastChange: DateTime? = null

    /** The last split passed with a time; null before the first. */
    val lastTimedSplit: Split?
        get() = splits?.lastOrNull { !it.time.isNullOrBlank() }

    fun getLastPredictedSplit(): Split? = predictedSplits?.lastOrNull()

    /**
     * The race status ("S" not started, "R" running, "F" finished, "A" and "a" out of the race);
     * a participant not started whose tracking runs in [meetingId] counts as running.
     */
    fun getStatusConsideringTracking(meetingId: String?): String? =
        if (status == "S" && TrackingGpsService.isActiveForMeeting(meetingId)) "R" else status

    /** The field named [name] as text; [default] when there is no such field or it is empty. */
    fun extractStringByReflection(name: String?, default: String? = null): String? =
        runCatching { javaClass.getDeclaredField(name!!).apply { isAccessible = true }.get(this) }
            .getOrNull()?.toString()?.takeIf { it.isNotEmpty() } ?: default
}

/** A timing point of a participant's race, with the race time ("HH:MM:SS") taken to it. */
class Split {
    val key: String? = null
    val name: String? = null
    val time: String? = null
}

/** The server's answer to a splits request. */
class SplitResultList {
    val results: List<SplitResultData> = emptyList()
}

/** Asks for the results of one participant; a privacy key unlocks a private track. */
class SplitsRequestBody(val idParticipant: String, val privacyKey: String? = null)
