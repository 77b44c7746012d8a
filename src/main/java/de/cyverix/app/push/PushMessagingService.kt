package de.cyverix.app.push

import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.util.InjectorUtils

/**
 * The push messages of Firebase Cloud Messaging: a new token registers this device with SNS, and a
 * message of a subscribed topic becomes a notification on the push channel whose tap opens the
 * screen it names in [MeetingActivity].
 */
class PushMessagingService : FirebaseMessagingService() {

    private val tag = "PushMessagingService"

    private val app get() = applicationContext as MikaApplication

    override fun onNewToken(token: String) {
        Log.d(tag, "new token")
        // The repository moves existing subscriptions to the endpoint of the new token.
        InjectorUtils.getNotificationsRepository(app).registerDevice(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // the repository sets up the environment that the topic names hold
        InjectorUtils.getNotificationsRepository(app)
        // Only the part after the last '/' of the sender is taken as the topic name. A null sender
        // becomes empty and ends as UNDEFINED.
        val params = messageParameters(message.from.orEmpty().substringAfterLast('/'), message.data)
        if (params.messageType == MessageTypeEnum.UNDEFINED) {
            Log.w(tag, "message of unknown topic '${message.from}' ignored")
            return
        }
        showNotification(params)
    }

    /**
     * The topic names of [AWSUtilsBase]: "<prefix><environment>-<type>-<module>-<meeting>" for news,
     * "<prefix><environment>-<type>-<meeting>-<participant>" for the others; the data has the texts.
     */
    private fun messageParameters(topic: String, data: Map<String, String>): MessageParameters {
        // If the prefix or environment does not match, removePrefix returns the topic unchanged,
        // and the rest != topic check rejects it. A null environment name goes into the template
        // as the text "null".
        val rest = topic.removePrefix("${AWSUtilsBase.AWS_TOPIC_PREFIX}${AWSUtils.environmentName}-")
        // Types are tried in enum order. Requiring the '-' after the value keeps a value that
        // merely begins another from matching it.
        val type = MessageTypeEnum.values().firstOrNull { it != MessageTypeEnum.UNDEFINED && rest.startsWith(it.value + "-") }
            .takeIf { rest != topic }
        val ids = type?.let { rest.removePrefix(it.value + "-") }
        // The ids need at least one '-' to split in two; otherwise the message is treated as
        // UNDEFINED and dropped.
        if (type == null || ids == null || '-' !in ids) {
            return MessageParameters(MessageTypeEnum.UNDEFINED, null, null, data["title"], data["message"], null, null)
        }
        // For news, "results-42" gives module "results" and meeting "42", so module names may
        // contain '-'. For other types, "42-1007" gives meeting "42" and participant "1007". A
        // meeting id must never contain '-'.
        val news = type == MessageTypeEnum.NEWS || type == MessageTypeEnum.PARTICIPANT_NEWS
        return MessageParameters(
            messageType = type,
            meetingId = if (news) ids.substringAfterLast('-') else ids.substringBefore('-'),
            participantId = if (news) null else ids.substringAfter('-'),
            messageTitle = data["title"],
            messageText = data["message"],
            moduleName = if (news) ids.substringBeforeLast('-') else null,
            privacyKey = data["privacyKey"],
        )
    }

    /** The extras that [MeetingActivity.onNewIntent] reads for the message's screen. */
    private fun meetingIntent(params: MessageParameters): Intent {
        val intent = Intent(this, MeetingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, params.meetingId)
        // The PendingIntent is immutable, so every extra has to be set here.
        return when (params.messageType) {
            MessageTypeEnum.NEWS -> intent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "news")
                .putExtra(MeetingActivity.INTENT_KEY_MODULE_NAME, params.moduleName)
            // news for the race's participants lead to their own race, or to the login
            MessageTypeEnum.PARTICIPANT_NEWS -> intent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "tracking")
            else -> intent.putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "map")
                .putExtra(MeetingActivity.INTENT_KEY_PARTICIPANT_ID, params.participantId)
        }
    }

    private fun showNotification(params: MessageParameters) {
        val manager = NotificationManagerCompat.from(this)
        // Creating a channel that already exists is allowed and keeps the user's settings for it,
        // so it is done before each notification.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(getString(R.string.push_channel_name)).build()
        )
        // one notification per topic: a newer message replaces the older one, and the intents of
        // different topics stay apart
        val id = listOf(params.messageType, params.meetingId, params.moduleName, params.participantId).hashCode()
        // FLAG_UPDATE_CURRENT puts the newest message's extras into an existing PendingIntent with
        // the same request code. Newer Android releases require the mutability flag.
        val tap = PendingIntent.getActivity(this, id, meetingIntent(params), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_baseline_emoji_events_24)
            .setContentTitle(params.messageTitle ?: getString(R.string.app_name))
            .setContentText(params.messageText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(params.messageText))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(tap)
            .build()
        try {
            manager.notify(id, notification)
        } catch (e: SecurityException) {
            // notifications not permitted: the news screens ask for it
            Log.w(tag, "notification not shown: $e")
        }
    }

    companion object {
        /** The app's push channel, the one the news screens check before asking for the permission. */
        const val CHANNEL_ID = "de.cyverix.frankfurtmarathon.push"
    }
}
