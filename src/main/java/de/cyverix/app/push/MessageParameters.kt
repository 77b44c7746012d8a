/*
 * Holds the fields of one push message. newsParams and participantParams each pick the four values
 * their message kind needs, in a fixed order, as a new list on every read.
 */
package de.cyverix.app.push

data class MessageParameters (
        val messageType: MessageTypeEnum,
        val meetingId: String?,
        val participantId: String?,
        val messageTitle: String?,
        val messageText: String?,
        val moduleName: String?,
        val privacyKey: String?,
) {
    val newsParams: List<String?>
        get() = listOf(
                meetingId,
                moduleName,
                messageTitle,
                messageText
        )

    val participantParams: List<String?>
        get() = listOf(
                meetingId,
                participantId,
                messageTitle,
                messageText
        )
}
