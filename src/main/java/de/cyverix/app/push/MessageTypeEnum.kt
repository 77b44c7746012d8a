/*
 * Except UNDEFINED, each value matches the type segment in AWSUtilsBase topic names.
 */
package de.cyverix.app.push

enum class MessageTypeEnum(val value: String) {
    NEWS("news"),
    PARTICIPANT_NEWS("participantnews"),
    FAVORITE("favorite"),
    PAID_FAVORITE("paidfavorite"),
    PARTICIPANT("participant"),
    UNDEFINED("undefined")
}
