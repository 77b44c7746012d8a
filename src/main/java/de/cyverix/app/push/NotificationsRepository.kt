package de.cyverix.app.push

import android.util.Log
import com.google.gson.reflect.TypeToken
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.data.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The device's push subscriptions: SNS topics of news modules, favorites and the login, subscribed
 * with this device's endpoint through [AWSUtils] on a worker thread. The subscription ARNs are kept
 * per meeting and topic in SharedPreferences, so that unsubscribing can find them.
 */
class NotificationsRepository(private val app: MikaApplication) {
    private val tag = "NotificationsRepository"
    private val store = PrefsStore(app, "push_subscriptions")
    private val device = PrefsStore(app, "push_device")
    /**
     * The TypeToken keeps the generic Map<String, String> type for Gson at runtime.
     */
    private val mapType = object : TypeToken<Map<String, String>>() {}.type
    /** One thread in call order, so that an unsubscribe finds the subscription asked for before it. */
    private val worker = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    init {
        // Creating the repository sets up AWSUtils. The push service relies on this before it
        // reads the environment name.
        AWSUtils.init(app)
    }

    /** This device's SNS endpoint, kept by [registerDevice]; nothing is subscribed without one. */
    private var endpointArn: String?
        get() = device.read(ENDPOINT_KEY, String::class.java)
        set(value) = device.write(ENDPOINT_KEY, value)

    /** The meetings with any push subscription. */
    val allMeetingIds: Set<String>
        get() = store.keys.filter { subscriptions(it).isNotEmpty() }.toSet()

    /**
     * Registers the device's FCM token with SNS; the subscriptions after it go to its endpoint. A new
     * token's endpoint takes over the kept subscriptions, and the old endpoint is deleted.
     */
    fun registerDevice(fcmToken: String) = onWorker {
        // A failed registration keeps the old endpoint and its subscriptions.
        val endpoint = AWSUtils.registerDeviceEndpoint(fcmToken, null) ?: return@onWorker
        val old = endpointArn
        endpointArn = endpoint
        // The first registration has nothing to move. The same endpoint again keeps its
        // subscriptions.
        if (old == null || old == endpoint) return@onWorker
        store.keys.forEach { meetingId ->
            val moved = subscriptions(meetingId).mapNotNull { (topicName, subscriptionArn) ->
                AWSUtils.unSubscribeTopic(subscriptionArn)
                val topicArn = AWSUtils.createTopic(topicName) ?: return@mapNotNull null
                AWSUtils.subscribeTopic(topicArn, endpoint)?.let { topicName to it }
            }
            store.write(meetingId, moved.toMap())
        }
        // The old endpoint is deleted only after its subscriptions have been moved.
        AWSUtils.unRegisterDeviceEndpoint(old)
    }

    fun subscribeFavorite(meetingId: String, participantId: String) =
        subscribe(meetingId, AWSUtils.getTopicNameForFavorite(meetingId, participantId))

    fun unsubscribeFavorite(meetingId: String, participantId: String) =
        unsubscribe(meetingId, AWSUtils.getTopicNameForFavorite(meetingId, participantId))

    fun subscribeLogin(meetingId: String) {
        val loginId = app.meetingPrefsRepository.getPrefs(meetingId).loginId ?: return
        subscribe(meetingId, AWSUtils.getTopicNameForParticipant(meetingId, loginId))
    }

    fun unsubscribeLogin(meetingId: String) {
        val loginId = app.meetingPrefsRepository.getPrefs(meetingId).loginId ?: return
        unsubscribe(meetingId, AWSUtils.getTopicNameForParticipant(meetingId, loginId))
    }

    fun subscribeNewsPush(meetingId: String, moduleName: String) {
        // The preference is written at once, before the worker runs. The switch therefore shows
        // the choice even when the subscription fails or no endpoint exists.
        app.meetingPrefsRepository.setNewsPush(meetingId, moduleName, true)
        subscribe(meetingId, AWSUtils.getTopicNameForNews(meetingId, moduleName))
    }

    fun unsubscribeNewsPush(meetingId: String, moduleName: String) {
        app.meetingPrefsRepository.setNewsPush(meetingId, moduleName, false)
        unsubscribe(meetingId, AWSUtils.getTopicNameForNews(meetingId, moduleName))
    }

    /** Topic name -> subscription ARN. */
    private fun subscriptions(meetingId: String): Map<String, String> = store.read(meetingId, mapType) ?: emptyMap()

    private fun subscribe(meetingId: String, topicName: String) = onWorker {
        val endpoint = endpointArn
        // Nothing is stored, and a later registerDevice does not pick this topic up.
        if (endpoint == null) {
            Log.w(tag, "no device endpoint, '$topicName' not subscribed")
            return@onWorker
        }
        val topicArn = AWSUtils.createTopic(topicName) ?: return@onWorker
        // The map is read again on the worker. With one worker thread, no other write comes
        // between this read and the write.
        AWSUtils.subscribeTopic(topicArn, endpoint)?.let { store.write(meetingId, subscriptions(meetingId) + (topicName to it)) }
    }

    private fun unsubscribe(meetingId: String, topicName: String) = onWorker {
        // A topic never subscribed, or whose subscribe failed, does nothing.
        val subscriptionArn = subscriptions(meetingId)[topicName] ?: return@onWorker
        // The ARN stays stored when unsubscribing fails, so a later call can try again.
        if (AWSUtils.unSubscribeTopic(subscriptionArn)) store.write(meetingId, subscriptions(meetingId) - topicName)
    }

    /**
     * Callers return at once. With the SupervisorJob, one failed block does not cancel the scope
     * for later blocks.
     */
    private fun onWorker(block: () -> Unit) {
        worker.launch { block() }
    }

    private companion object {
        const val ENDPOINT_KEY = "endpointArn"
    }
}
