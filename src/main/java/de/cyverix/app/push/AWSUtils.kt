package de.cyverix.app.push

import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.regions.Regions

/** The app's AWS push access: SNS in Frankfurt, set up by [AWSUtilsBase.init]. */
object AWSUtils : AWSUtilsBase {
    /**
     * The selfie upload also uses this region for its Cognito credentials and its S3 client.
     */
    val REGION = Regions.EU_CENTRAL_1

    override var environmentName: String? = null

    /** Set on an IO thread by init() and read on the worker threads of the SNS calls. */
    @Volatile
    override var credentialsProvider: CognitoCredentialsProvider? = null
}
