/*
 * Runs as a WorkManager job that puts one local file into an S3 bucket under the given key. It
 * uses Cognito credentials in the region set in AWSUtils.
 */
package de.cyverix.app.selfie

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.s3.AmazonS3Client
import de.cyverix.app.push.AWSUtils
import java.io.File

/** Uploads a shared selfie (input data filePath, bucketName, fileKey) to the photo bucket. */
class SelfieUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val file = inputData.getString("filePath")?.let { File(it) }
        val bucketName = inputData.getString("bucketName")
        val fileKey = inputData.getString("fileKey")
        // Missing input or a missing file cannot succeed on a rerun, so the work fails for good
        // instead of retrying.
        if (file == null || !file.exists() || bucketName == null || fileKey == null) return Result.failure()
        return try {
            val credentials = CognitoCachingCredentialsProvider(applicationContext, AWSUtils.REGION).credentials
            AmazonS3Client(credentials, RegionUtils.getRegion(AWSUtils.REGION.getName())).putObject(bucketName, fileKey, file)
            Result.success()
        } catch (e: RuntimeException) {
            Log.w("SelfieUploadWorker", "upload of $fileKey failed: $e")
            // Any runtime error in getting credentials or in the upload asks WorkManager to run
            // the work again later.
            Result.retry()
        }
    }
}
