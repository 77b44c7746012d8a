package de.cyverix.app.common.data

/** A privacy key that unlocked a participant's track. */
data class PrivacyData(val meetingId: String, val participantId: String, val code: String)
