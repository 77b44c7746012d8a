package de.cyverix.app.common.data

/** A participant that the user follows in a meeting. */
data class FavoriteData(
    val meetingId: String,
    val participantId: String,
    val displayNameShort: String?,
    val displayName: String? = null,
    val club: String? = null,
    val eventKey: String? = null
)
