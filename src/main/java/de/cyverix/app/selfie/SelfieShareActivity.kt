/*
 * Last step of the selfie flow, showing the image passed in the "imageUri" extra. The user can
 * share it through the system chooser, or, when the module allows uploads and the toggle is on,
 * queue a background upload before returning to MeetingActivity. The toggle writes a flag into the
 * view model, and the observer in subscribeUi switches the done button's text and listener to
 * match. onCreate inflates the binding before anything touches the views and stops early when the
 * config is missing.
 */
package de.cyverix.app.selfie

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import coil.imageLoader
import coil.request.ImageRequest
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.ActivitySelfieShareBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class SelfieShareActivity : SelfieBaseActivity() {
    
    private val model: SelfieShareViewModel by viewModels()
    private lateinit var binding: ActivitySelfieShareBinding
    /**
     * Kept as fields so the observer swaps the done button between these same two instances each
     * time the flag changes.
     */
    private val doneClickListener = View.OnClickListener { onDoneClicked(it) }
    private val uploadClickListener = View.OnClickListener { onUploadClicked(it) }

    /**
     * Registered while the activity is being constructed, as the result API requires registration
     * before the activity starts.
     */
    private val chooserResultListener = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onChooserResult(result)
    }

    /**
     * CLEAR_TOP brings an existing MeetingActivity in the task to the front and drops the
     * activities above it. The remaining selfie screens are then closed through the application.
     */
    private fun onDoneClicked(v: View) {
        val intent = Intent(this, MeetingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        mikaApplication.killSelfieActivities()
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    companion object {
        /**
         * Static forwarders that let code outside the class reach the private handlers.
         */
        @JvmStatic
        fun onShareClicked(activity: SelfieShareActivity, v: View) = activity.onShareClicked(v)

        @JvmStatic
        fun onBackClicked(activity: SelfieShareActivity, v: View) = activity.onBackClicked(v)
    }

    private fun onChooserResult(result: ActivityResult) {
        // Only RESULT_OK records the analytics event; a cancelled chooser sends nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            mikaApplication.sendFirebaseEvent("photosharing_share")
        }
    }

    private fun onShareClicked(v: View) {
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            // The key matches INTENT_IMG_URI; the same URI is parsed again for the grants below.
            putExtra(Intent.EXTRA_STREAM, Uri.parse(intent.getStringExtra("imageUri")))
            putExtra(Intent.EXTRA_TEXT, getI18nString(I18N.Key.PHOTOSHARING_TEXT_SHARING))
            type = "image/jpeg"
        }

        // Grant access to the URI to the app which will handle the intent
        val resInfoList = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
        // Grants read and write access to every package that can handle an image/jpeg ACTION_SEND,
        // so whichever target the user picks can open the stream.
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            grantUriPermission(packageName, Uri.parse(intent.getStringExtra("imageUri")), Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            grantUriPermission(packageName, Uri.parse(intent.getStringExtra("imageUri")), Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        chooserResultListener.launch(Intent.createChooser(shareIntent, "*** SHARE ***"))
    }

    private fun initSwitch() {
        // The observer in subscribeUi reacts to this value.
        binding.shareToggleButton.setOnCheckedChangeListener { _, isChecked ->
            model.isUploadActivated().value = isChecked
        }
    }

    private fun initTheme() {
        // bar top
        binding.shareTopBar.setBackgroundColor(getModule().getColor(12, Color.BLUE))
        // help text
        binding.shareHelpText.text = getI18nString(I18N.Key.PHOTOSHARING_MESSAGE_SHARE)
        // Each getColor call passes a module colour index together with a fallback colour.
        binding.shareHelpText.setTextColor(getModule().getColor(13, Color.WHITE))
        // back button
        binding.shareBackButton.drawable.setTint(getModule().getColor(13, Color.WHITE))
        // background
        binding.shareMainView.setBackgroundColor(getModule().getColor(18, Color.GRAY))
        // button frame
        val drawable = GradientDrawable()
        drawable.mutate()
        drawable.setStroke(AppUtils.convertDpToPixel(2), getModule().getColor(9, Color.BLACK))
        // Share Button
        binding.shareButton.setTextColor(getModule().getColor(25, Color.BLACK))
        binding.shareButton.setBackgroundColor(getModule().getColor(23, Color.WHITE))
        // Done Button
        binding.shareDoneButton.setTextColor(getModule().getColor(25, Color.BLACK))
        binding.shareDoneButton.setBackgroundColor(getModule().getColor(23, Color.WHITE))
        binding.shareConsentText.text = getI18nString(I18N.Key.PHOTOSHARING_MESSAGE_SHARE)
        // texts
        binding.shareButton.text = getI18nString(I18N.Key.PHOTO_SHARING_BUTTON_SHARE)
        binding.shareDoneButton.text = getI18nString(I18N.Key.PHOTO_SHARING_BUTTON_DONE)
        // app bar
        setAppBarColors(getModule().getColor(5, Color.LTGRAY), false)
        // The toggle is shown only when uploadPhotos is exactly true. For null or false the
        // layout's own visibility stays and the consent text keeps the share message.
        if (getModule().uploadPhotos == true) {
            binding.shareConsentText.text = getI18nString(I18N.Key.PHOTOSHARING_MESSAGE_CONSENT_UPLOAD)
            binding.shareToggleButton.visibility = View.VISIBLE
        }
        // onclick listeners
        binding.shareBackButton.setOnClickListener(SelfieShareClickListener(this, 1))
    }

    private fun onUploadClicked(v: View) {

        // With no meeting id nothing happens and the screen stays open.
        if (meetingId == null) {
            return
        }
        // Builds the storage key "<packageName>/<meetingId>/<yyyyMMdd-HHmmss>-<id>.jpeg" with the
        // time in UTC.
        val sb = StringBuilder(this.applicationContext.packageName + "/" +mikaApplication.meetingId + "/")
        val sdf = SimpleDateFormat("yyyyMMdd-HHmmss-", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        sb.append(sdf.format(Calendar.getInstance().time))
        var imageId = getParticipantId()
        if (!imageId.isNullOrBlank()) {
            sb.append(imageId)
        }
        else {
            // Without a login id, the first group of a random UUID (8 hex characters) is used,
            // prefixed with "public-".
            sb.append("public-" + UUID.randomUUID().toString().split("-")[0])
        }
        sb.append(".jpeg")
        // A missing or blank bucket in the module falls back to the fixed default name.
        val bucketName = if (getModule().uploadBucket.isNullOrBlank()) {
            "example-app-photosharing"
        } else {
            getModule().uploadBucket
        }

        this.applicationContext.contentResolver.openFileDescriptor(Uri.parse(intent.getStringExtra("imageUri")), "r").use {
            // opened and closed right away; throws if the image cannot be read
        }
        // The worker gets a path in the app's own Pictures directory named after the URI's last
        // segment. This works only if the image was saved there under that name.
        var picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var resFilename = Uri.parse(intent.getStringExtra("imageUri")).pathSegments.last()
        var inputFile = File(picturesDir, resFilename)

        val workManager = WorkManager.getInstance(applicationContext)

        // The worker reads its input under the keys filePath, bucketName and fileKey.
        val data = workDataOf("filePath" to inputFile.getPath(), "bucketName" to bucketName, "fileKey" to sb.toString())

        val uploadWorkRequest: WorkRequest =
            OneTimeWorkRequestBuilder<SelfieUploadWorker>()
                .setInputData(data)
                .build()

        // The request has no constraints set, and WorkManager runs it independently of this
        // activity, which is closed right after.
        workManager.enqueue(uploadWorkRequest)

        // Same navigation as onDoneClicked, so the upload replaces the plain done action.
        val intent = Intent(this, MeetingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        mikaApplication.killSelfieActivities()
    }

    private fun loadImage() {
        val context = binding.shareImageView.context

        // Coil decodes the image off the main thread and sets it on the view when ready.
        val request = ImageRequest.Builder(context)
            .data(Uri.parse(intent.getStringExtra(INTENT_IMG_URI)))
            .target(binding.shareImageView)
            .build()
        context.imageLoader.enqueue(request)
    }

    private fun subscribeUi() {
        model.isUploadActivated().observe(this) {
            // When true, the done button becomes the upload button. When false, its text and done
            // listener are restored.
            if (it!!) {
                binding.shareDoneButton.text = getI18nString(I18N.Key.PHOTOSHARING_BUTTON_UPLOAD)
                binding.shareDoneButton.setOnClickListener(uploadClickListener)
            }
            else {
                binding.shareDoneButton.text = getI18nString(I18N.Key.PHOTO_SHARING_BUTTON_DONE)
                binding.shareDoneButton.setOnClickListener(doneClickListener)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without config no content view is set and the binding stays uninitialised.
        if (missingConfig) {
            return
        }
        binding = ActivitySelfieShareBinding.inflate(layoutInflater)
        // Animates size changes, such as the toggle and consent text appearing.
        binding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING); // animate layout changes

        setContentView(binding.root)

        // Button listeners
        binding.shareButton.setOnClickListener(SelfieShareClickListener(this, 0))
        // Starts as the done action; the observer replaces it once a flag value is delivered.
        binding.shareDoneButton.setOnClickListener (doneClickListener);
        // These need the inflated binding. subscribeUi runs last, after the toggle listener is
        // attached.
        loadImage()
        initTheme()
        initSwitch()
        subscribeUi()
    }
}
