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

    /** The last split passed with a time; null before the first. */
    val lastTimedSplit: Split?
        get() = splits?.lastOrNull { !it.time.isNullOrBlank() }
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
