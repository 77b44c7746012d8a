/*
 * Delivers Firebase messages and new tokens to the app through FirebaseMessaging. It checks the
 * notifications posted through NotificationManager and the subscriptions recorded by
 * AmazonSNSClient. A token change must move a favorite's subscription to the new endpoint and
 * delete the old one. Messages on known topics post a notification whose content intent opens the
 * matching screen, and unknown topics post nothing. tap starts MeetingActivity with the
 * notification's saved intent and waits for a screen other than home.
 */
package de.cyverix.app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.amazonaws.services.sns.AmazonSNSClient
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import de.cyverix.app.R
import de.cyverix.app.ResultsServerRule
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.home.HomeFragment
import de.cyverix.app.map.widget.AthleteDetailFragment
import de.cyverix.app.news.NewsBaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {

    @get:Rule
    val rule = ResultsServerRule()
    private val app get() = rule.app
    /**
     * Every topic path starts with this prefix; push appends the rest of the topic after it.
     */
    private val prefix = "/topics/${AWSUtilsBase.AWS_TOPIC_PREFIX}production-"

    /**
     * "from" carries the full topic path, and each data pair becomes a string extra of the
     * message.
     */
    private fun push(topic: String, vararg data: Pair<String, String>) = FirebaseMessaging.deliverMessage(
        app, RemoteMessage(Bundle().apply { putString("from", prefix + topic); data.forEach { putString(it.first, it.second) } })
    )

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Taps the notification: the meeting screen starts with its intent, the meeting loaded. */
    private fun tap(notification: Notification): Fragment? {
        assertTrue(app.loadMeetings() && app.loadMeeting("city26"))
        // The shadow of the content PendingIntent yields the Intent that tapping the notification
        // would launch.
        val activity = Robolectric.buildActivity(MeetingActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.fragments?.lastOrNull() }
        // A non-null screen other than HomeFragment means the intent has led somewhere.
        rule.await("screen of the push") { screen() != null && screen() !is HomeFragment }
        return screen()
    }

    @Test
    fun newTokenRegistersAnEndpointAndTheSubscribedTopicsFollowIt() {
        val first = "fcm-token-push-first:" + "x".repeat(140)
        val second = "fcm-token-push-second:" + "x".repeat(140)
        // Returns the endpoint ARN registered for the given token, or null when there is none.
        val endpoint = { token: String -> AmazonSNSClient.ENDPOINTS.filterValues { it == token }.keys.singleOrNull() }
        val topicArn = "arn:aws:sns:eu-central-1:000000000000:${AWSUtilsBase.AWS_TOPIC_PREFIX}production-favorite-city26-C1004"
        FirebaseMessaging.deliverNewToken(app, first)
        InjectorUtils.getNotificationsRepository(app).subscribeFavorite("city26", "C1004")
        rule.await("subscribed with the first endpoint") {
            AmazonSNSClient.SUBSCRIPTIONS.values.any { it.topicArn == topicArn && it.endpoint == endpoint(first) }
        }

        FirebaseMessaging.deliverNewToken(app, second)
        rule.await("subscription moved") {
            AmazonSNSClient.SUBSCRIPTIONS.values.any { it.topicArn == topicArn && it.endpoint == endpoint(second) }
        }
        // The first endpoint counts as deleted once no endpoint maps to the first token.
        rule.await("old endpoint deleted") { endpoint(first) == null }
        // Exactly one subscription remains on the favorite topic, so it was moved rather than
        // duplicated.
        assertEquals(1, AmazonSNSClient.SUBSCRIPTIONS.values.count { it.topicArn == topicArn })
    }

    @Test
    fun newsMessageShowsANotificationThatOpensTheNewsModule() {
        push("news-news-city26", "title" to "Start moved", "message" to "The start is at 9:30.")
        val notification = notifications().single()
        assertEquals(PushMessagingService.CHANNEL_ID, notification.channelId)
        assertEquals("Start moved", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("The start is at 9:30.", notification.extras.getString(Notification.EXTRA_TEXT))
        // The news topic "news-news-city26" opens the "news" module.
        assertEquals("news", (tap(notification) as NewsBaseFragment).moduleName)
    }

    @Test
    fun participantMessageOpensTheMapForTheParticipant() {
        // Participant topics name the meeting and the participant id, and tapping opens that
        // participant's detail.
        push("participant-city26-C1002", "title" to "Jonas Weber", "message" to "10 km in 00:52:40")
        val screen = tap(notifications().single())
        assertTrue(screen is AthleteDetailFragment)
        assertEquals("C1002", screen!!.arguments?.getString("participantId"))
    }

    @Test
    fun messageOfAnUnknownTopicIsIgnored() {
        push("weather-city26-today", "title" to "Rain", "message" to "Bring a jacket.")
        // "news-city26" has no module part, so neither this nor the weather topic is one of the
        // app's topics, and neither posts a notification.
        push("news-city26", "title" to "No module", "message" to "Not one of the app's topics.")
        assertTrue(notifications().isEmpty())
    }
}
