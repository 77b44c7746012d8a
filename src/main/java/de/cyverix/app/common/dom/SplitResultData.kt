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
    /**
     * Read through getStatusConsideringTracking, which reports "S" as "R" while the tracking runs
     * in the meeting.
     */
    val status: String? = null
    val bib: String? = null
    /**
     * Splits without a time are skipped by lastTimedSplit.
     */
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
    /** The course the participant runs on (a track of the meeting config). */
    val idTrack: String? = null
    /** True while the participant hides the live position (tracking privacy). */
    val isMarkerMuted: Boolean = false
    /** "PRIVATE", "SHARED" (a key unlocks the results) or null (public). */
    val trackingPrivacy: String? = null
    /** True when the request carried the valid privacy key of a SHARED participant. */
    val trackingPrivacyKeyValid: Boolean = false
    /**
     * The server's estimate when positive, else the last timed split in km (21097 m gives 21.097);
     * null when there is neither.
     */
    fun calculateCurrentEstimatedKm(): Double? = estimatedKm.takeIf { it > 0 } ?: lastTimedSplit?.distanceM?.let { it / 1000.0 }

    /** The value of the field named [key] as text, or null when there is no such field. */
    fun extractStringByReflection(key: String): String? = fieldByName(this, key)

    /** The last split passed with a time; null before the first. */
    val lastTimedSplit: Split?
        get() = splits?.lastOrNull { !it.time.isNullOrBlank() }

    /**
     * Null when nothing is predicted.
     */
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
    /**
     * Null or blank until the split is passed.
     */
    val time: String? = null
    /**
     * Metres from the start; divided by 1000 for km.
     */
    val distanceM: Int? = null
    /** The pace at the split in metres per hour. */
    val metersH: Int? = null
    /** Tags that pick the cell colours of the splits table (see ScreenAthleteDetail.cellProfiles). */
    val tags: List<String>? = null

    /**
     * Null for an unknown field or a null value.
     */
    fun getFieldByReflection(key: String): String? = fieldByName(this, key)
}

/** The field named [key] of [item] as text: config keys name the fields shown. */
internal fun fieldByName(item: Any, key: String): String? =
    runCatching { item.javaClass.getDeclaredField(key).apply { isAccessible = true }.get(item)?.toString() }.getOrNull()

/** The server's answer to a splits request. */
class SplitResultList {
    // Empty when the answer has no results.
    val results: List<SplitResultData> = emptyList()
}

/** Asks for the results of one participant; a privacy key unlocks a private track. */
class SplitsRequestBody(val idParticipant: String, val privacyKey: String? = null)
