/*
 * Sends push-registration requests to Amazon SNS: it creates device endpoints, creates topics, and
 * subscribes or unsubscribes endpoints. It also builds the topic names those calls use. The
 * implementer only provides storage for the environment name and the credentials provider, and
 * init() must run first to fill both. Every SNS method builds a fresh client through
 * createSNSClient and turns any runtime failure, including a missing init(), into a log entry plus
 * null, false or nothing.
 */
package de.cyverix.app.push

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.WorkerThread
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.sns.AmazonSNSClient
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest
import com.amazonaws.services.sns.model.DeleteEndpointRequest
import de.cyverix.app.common.SharedPrefsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

interface AWSUtilsBase {
    /**
     * Set by init() from the stored app environment and used as the environment segment of every
     * topic name; before init() the name builders render it as "null".
     */
    var environmentName: String?

    var credentialsProvider: CognitoCredentialsProvider?

    fun init(context: Context) {
        Log.d(TAG, "Initializing AWSUtils...")

        // TEST maps to testing and STAGE maps to staging; any other stored value yields
        // production.
        environmentName = when (SharedPrefsManager.getAppEnvironment(context)) {
            "TEST" -> "testing"
            "STAGE" -> "staging"
            else -> "production"
        }


        // The provider is made on an IO thread, and init() waits for it, so SNS calls made right
        // after init() find it set.
        runBlocking(Dispatchers.IO) {
            credentialsProvider = CognitoCachingCredentialsProvider(context, AWSUtils.REGION)

        }
    }

    /**
     * Returns true when the unsubscribe call completes without throwing. It returns false on any
     * runtime failure, including the IllegalStateException from createSNSClient.
     */
    @WorkerThread
    fun unSubscribeTopic(subscriptionArn: String): Boolean {
        Log.v(TAG, "UnSubscribeTopic('$subscriptionArn')")

        return try {
            createSNSClient().unsubscribe(subscriptionArn)
            true
        } catch (ex: RuntimeException) {
            Log.e(TAG, "FAILED: UnSubscribeTopic('$subscriptionArn')\n'${ex.message}'", ex)
            false
        }
    }

    /**
     * Failures are only logged, so the caller gets no signal whether the endpoint was deleted.
     */
    @WorkerThread
    fun unRegisterDeviceEndpoint(endpointARN: String) {
        Log.v(TAG, "UnRegisterDeviceEndpoint('$endpointARN')")

        try {
            val snsClient = createSNSClient()
            val request = DeleteEndpointRequest().apply {
                endpointArn = endpointARN
            }
            snsClient.deleteEndpoint(request)
        } catch (ex: RuntimeException) {
            Log.e(TAG, "FAILED: UnRegisterDeviceEndpoint('$endpointARN')\n'${ex.message}'", ex)
        }
    }

    /**
     * Uses the application protocol, which SNS uses for mobile push endpoints. Returns the new
     * subscription ARN, or null if the call throws or returns no result.
     */
    @WorkerThread
    fun subscribeTopic(topicArn: String?, endpointARN: String): String? {
        Log.v(TAG, "SubscribeTopic '$topicArn', '$endpointARN'")

        try {
            return createSNSClient().subscribe(topicArn, "application", endpointARN)?.subscriptionArn
        } catch (ex: RuntimeException) {
            Log.e(TAG, "FAILED: SubscribeTopic '$topicArn', '$endpointARN'\n'${ex.message}'", ex)
        }

        return null
    }

    /**
     * Returns the ARN of the new platform endpoint for the FCM token, or null when the request
     * throws.
     */
    @WorkerThread
    fun registerDeviceEndpoint(fcmToken: String, userDate: String?): String? {
        Log.v(TAG, "RegisterDeviceEndpoint('${fcmToken.substring(0, 50)}', '$userDate')")

        try {
            val snsClient = createSNSClient()

            val request = CreatePlatformEndpointRequest().apply {
                token = fcmToken
                platformApplicationArn = "arn:aws:sns:eu-central-1:000000000000:app/GCM/YOUR_PLATFORM_APPLICATION"
                // Tags the endpoint with the device maker and model, plus userDate when it is not
                // blank; for example, userDate u1 gives MANUFACTURER:MODEL:u1.
                customUserData = if (!userDate.isNullOrBlank())
                    "${Build.MANUFACTURER}:${Build.MODEL}:$userDate"
                else
                    "${Build.MANUFACTURER}:${Build.MODEL}"
            }
            return snsClient.createPlatformEndpoint(request)?.endpointArn

        } catch (ex: RuntimeException) {
            Log.e(TAG, "FAILED: RegisterDeviceEndpoint('${fcmToken.substring(0, 50)}', '$userDate')\n'${ex.message}'", ex)
        }
        return null
    }


    /**
     * Returns the ARN of the named topic, or null if the call throws.
     */
    @WorkerThread
    fun createTopic(topicName: String): String? {
        Log.v(TAG, "CreateTopic('$topicName')")
        try {
            return createSNSClient().createTopic(topicName)?.topicArn

        } catch (ex: RuntimeException) {
            Log.e(TAG, "FAILED: CreateTopic('$topicName')\n'${ex.message}'", ex)
            return null
        }
    }

    /**
     * Builds a new client per call from the provider's current credentials, set to
     * AWSUtils.REGION. IllegalStateException is a RuntimeException, so each caller's catch turns a
     * missing init() into its own failure value.
     */
    private fun createSNSClient(): AmazonSNSClient {
        if (credentialsProvider?.credentials == null) {
            throw IllegalStateException("Call AWSUtils.init() first")
        }
        val credentials = credentialsProvider!!.credentials

        return AmazonSNSClient(credentials).apply {
            setRegion(RegionUtils.getRegion(AWSUtils.REGION.getName()))
        }
    }

    /**
     * Every topic name is the prefix, then the environment, then the type, then the ids. For
     * example, environment testing, module info and meeting 42 give AWS_TOPIC_PREFIX followed by
     * testing-news-info-42. The news builders put the module before the meeting; the other
     * builders put the meeting before the participant.
     */
    fun getTopicNameForNews(meetingId: String, moduleName: String) =
            "$AWS_TOPIC_PREFIX$environmentName-news-${moduleName}-$meetingId"

    fun getTopicNameForParticipantNews(meetingId: String, moduleName: String, ) =
            "$AWS_TOPIC_PREFIX$environmentName-participantnews-${moduleName}-$meetingId"

    fun getTopicNameForFavorite(meetingId: String, participantId: String) =
            "$AWS_TOPIC_PREFIX$environmentName-favorite-$meetingId-$participantId"

    fun getTopicNameForPaidFavorite(meetingId: String, participantId: String) =
            "$AWS_TOPIC_PREFIX$environmentName-paidfavorite-$meetingId-$participantId"

    fun getTopicNameForParticipant(meetingId: String, participantId: String) =
            "$AWS_TOPIC_PREFIX$environmentName-participant-$meetingId-$participantId"



    companion object {
        const val TAG = "EXAMPLE-APP-AWSUtils"

        const val AWS_TOPIC_PREFIX = "cyverix-mtapp-frankfurtmarathon-"
    }
}
