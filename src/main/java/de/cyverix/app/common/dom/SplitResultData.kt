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
    val splits: List<Split>? = null
}

/** A timing point a participant passed, with the race time ("HH:MM:SS") there. */
class Split {
    val key: String? = null
    val time: String? = null
}

/** The server's answer to a splits request. */
class SplitResultList {
    val results: List<SplitResultData> = emptyList()
}

/** Asks for the results of one participant; a privacy key unlocks a private track. */
class SplitsRequestBody(val idParticipant: String, val privacyKey: String? = null)
