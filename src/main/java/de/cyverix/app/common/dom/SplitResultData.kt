package de.cyverix.app.common.dom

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
    /** The course the participant runs on (a track of the meeting config). */
    val idTrack: String? = null
    /** True while the participant hides the live position (tracking privacy). */
    val isMarkerMuted: Boolean = false
    /** "PRIVATE", "SHARED" (a key unlocks the results) or null (public). */
    val trackingPrivacy: String? = null
    /** True when the request carried the valid privacy key of a SHARED participant. */
    val trackingPrivacyKeyValid: Boolean = false
    /** The distance of the last timed split; a live estimate between splits is the server's job. */
    val estimatedKm: Double? = null

    fun calculateCurrentEstimatedKm(): Double? = estimatedKm ?: lastTimedSplit?.distanceM?.let { it / 1000.0 }

    /** The value of the field named [key] as text, or null when there is no such field. */
    fun extractStringByReflection(key: String): String? = fieldByName(this, key)

    /** The last split passed with a time; null before the first. */
    val lastTimedSplit: Split?
        get() = splits?.lastOrNull { !it.time.isNullOrBlank() }
}

/** A timing point of a participant's race, with the race time ("HH:MM:SS") taken to it. */
class Split {
    val key: String? = null
    val name: String? = null
    val time: String? = null
    val distanceM: Int? = null
    /** The pace at the split in metres per hour. */
    val metersH: Int? = null
    /** Tags that pick the cell colours of the splits table (see ScreenAthleteDetail.cellProfiles). */
    val tags: List<String>? = null

    fun getFieldByReflection(key: String): String? = fieldByName(this, key)
}

/** The field named [key] of [item] as text: config keys name the fields shown. */
internal fun fieldByName(item: Any, key: String): String? =
    runCatching { item.javaClass.getDeclaredField(key).apply { isAccessible = true }.get(item)?.toString() }.getOrNull()

/** The server's answer to a splits request. */
class SplitResultList {
    val results: List<SplitResultData> = emptyList()
}

/** Asks for the results of one participant; a privacy key unlocks a private track. */
class SplitsRequestBody(val idParticipant: String, val privacyKey: String? = null)
