/*
 * Checks AWSUtils and the notifications repository against what AmazonSNSClient records in
 * ENDPOINTS and SUBSCRIPTIONS. One test resets the credentials provider and calls createTopic
 * right after init. The other registers a device token, subscribes a meeting's news module, then
 * unsubscribes it. It checks the topic ARN, the protocol, the stored preference and allMeetingIds.
 * The repository's work is checked with awaitTrue, which waits for it to finish.
 */
package de.cyverix.app.push

import com.amazonaws.services.sns.AmazonSNSClient
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.util.InjectorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationsRepositoryTest {

    private val app = RuntimeEnvironment.getApplication() as MikaApplication

    /** The repository works on its own thread: waits up to 5 s for [condition]. */
    private fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        // Polls every 10 ms until the condition holds or 5 s pass. The final assert evaluates the
        // condition again, so a timeout fails the test.
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(condition())
    }

    @Test
    fun snsCallsRightAfterInitReachSns() {
        // Clearing the provider makes init start from nothing; createTopic is called right after
        // init and must already reach SNS.
        AWSUtils.credentialsProvider = null
        AWSUtils.init(app)
        // The expected ARN is the region, the account and the topic name joined with colons.
        assertEquals("arn:aws:sns:eu-central-1:000000000000:topic-after-init", AWSUtils.createTopic("topic-after-init"))
    }

    @Test
    fun newsPushSubscribesTheModuleTopicOfTheMeetingAndUnsubscribes() {
        val repository = InjectorUtils.getNotificationsRepository(app)
        val token = "fcm-token-news-test:" + "x".repeat(140)
        repository.registerDevice(token)
        repository.subscribeNewsPush("42", "results")

        awaitTrue { "42" in repository.allMeetingIds }
        val endpointArn = AmazonSNSClient.ENDPOINTS.filterValues { it == token }.keys.single()
        // The topic name is the prefix, then "production-news-", the module, "-" and the meeting
        // id: here "results" and "42".
        val topicArn = "arn:aws:sns:eu-central-1:000000000000:${AWSUtilsBase.AWS_TOPIC_PREFIX}production-news-results-42"
        val subscription = AmazonSNSClient.SUBSCRIPTIONS.values.single { it.endpoint == endpointArn }
        assertEquals(topicArn, subscription.topicArn)
        // "application" is the SNS protocol for mobile app endpoints.
        assertEquals("application", subscription.protocol)
        assertEquals(true, app.meetingPrefsRepository.getPrefs("42").newsPushes?.get("results"))

        repository.unsubscribeNewsPush("42", "results")
        // The preference turns false right after the call, while removing the subscription and the
        // meeting id is awaited.
        assertEquals(false, app.meetingPrefsRepository.getPrefs("42").newsPushes?.get("results"))
        awaitTrue { repository.allMeetingIds.isEmpty() }
        assertTrue(AmazonSNSClient.SUBSCRIPTIONS.values.none { it.endpoint == endpointArn })
    }
}
