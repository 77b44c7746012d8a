package de.cyverix.app.common.data

/** A participant that the user follows in a meeting. */
data class FavoriteData(
    val participantId: String,
    val meetingId: String,
    val displayName: String?,
    val displayNameShort: String? = null,
    val club: String? = null,
    val eventKey: String? = null
)
