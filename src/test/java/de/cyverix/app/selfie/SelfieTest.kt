/*
 * Drives the selfie flow end to end on Robolectric, from the camera screen through the preview and
 * share screens, with CameraStandIn in place of the CameraX provider and picture taking. The
 * helpers build on each other: meeting prepares the participant, the camera feature and the
 * permissions; camera opens SelfieActivity; preview presses the shutter; share confirms the
 * preview. Each helper builds the next activity from the intent the previous one started. The
 * tests then check permission handling, overlay choice and filtering, the composed image, sharing,
 * uploading and closing.
 */
package de.cyverix.app.selfie

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import coil.annotation.ExperimentalCoilApi
import coil.imageLoader
import com.amazonaws.services.s3.AmazonS3Client
import de.cyverix.app.ResultsServerRule
import de.cyverix.app.common.MeetingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * NATIVE graphics gives real Bitmap pixels, so JPEG bytes and decoded sizes can be checked. The
 * CameraX packages must be instrumented, or Robolectric cannot apply the CameraStandIn shadows to
 * them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [CameraStandIn.Provider::class, CameraStandIn.ProviderCompanion::class, CameraStandIn.Capture::class],
    instrumentedPackages = ["androidx.camera.lifecycle", "androidx.camera.core"],
)
class SelfieTest {

    @get:Rule
    val rule = ResultsServerRule()

    /** The meeting opened with [login] as its participant (split result loaded) and a front camera on the device. */
    private fun meeting(login: String, vararg granted: String): MeetingActivity {
        // The rest of the helper depends on this meeting: the login is stored under its id, and
        // the split result must have arrived before the selfie screen filters its overlays.
        val meeting = rule.openMeeting("city26")
        rule.app.meetingPrefsRepository.setLogin("city26", login)
        rule.app.requestSplitCalls(login)
        rule.await("split result of $login") { rule.app.splitResultsMap.value[login] != null }
        // The camera feature and the permissions are set before any selfie screen starts. Passing
        // no permissions leaves the camera denied, which the black-screen test relies on.
        shadowOf(rule.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(rule.app).grantPermissions(*granted)
        return meeting
    }

    /** The screen [meeting] (or [from]) started, built as the system would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each intent can be turned into
        // a screen only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        // setup() runs create, start and resume as the system would; settle then runs the work
        // those steps posted.
        return Robolectric.buildActivity(type, intent).setup().get().also { rule.settle() }
    }

    private fun camera(meeting: MeetingActivity): SelfieActivity {
        meeting.navigateTo("selfie")
        val selfie = next(meeting, SelfieActivity::class.java)
        // Overlays only load once the camera may be used, so without the permission nothing is
        // awaited and the screen is returned at once.
        if (selfie.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            rule.await("overlays in the carousel") { selfie.binding.selfieCarousel.childCount > 0 && selfie.binding.selfieOverlayImageView.drawable != null }
        }
        return selfie
    }

    private fun preview(login: String = "C1001"): SelfiePreviewActivity {
        val selfie = camera(meeting(login, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES))
        // CameraStandIn writes the JPEG and posts onImageSaved to the executor; settle runs that
        // callback, which starts the preview.
        selfie.binding.selfieCaptureButton.performClick()
        rule.settle()
        return next(selfie, SelfiePreviewActivity::class.java).also { preview ->
            rule.await("photo and overlay") { preview.binding.previewConfirmButton.isEnabled && preview.binding.previewOverlayImageView.drawable != null }
        }
    }

    private fun share(): Pair<SelfiePreviewActivity, SelfieShareActivity> {
        val preview = preview()
        preview.binding.previewConfirmButton.performClick()
        return preview to next(preview, SelfieShareActivity::class.java)
    }

    @Test
    fun withoutCameraPermissionTheBlackScreenWithItsSettingsButtonShows() {
        val selfie = camera(meeting("C1001"))
        // The denial is delivered by hand because Robolectric shows no permission dialog.
        selfie.onRequestPermissionsResult(10, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(View.VISIBLE, selfie.binding.selfieBlackScreen.visibility)
        assertEquals("Settings", selfie.binding.selfieBlackScreenButton.text)
        selfie.binding.selfieBlackScreenButton.performClick()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(selfie).nextStartedActivity.action)
    }

    @Test
    fun aPictureTakenIsSavedAndOpensThePreviewWithTheChosenOverlay() {
        val selfie = camera(meeting("C1001", Manifest.permission.CAMERA))
        val carousel = selfie.binding.selfieCarousel
        carousel.getChildAt(1).performClick()
        // The capture button is only pressed once the carousel has snapped to position 1 and
        // stopped (scrollState 0 is idle), so the chosen overlay is the one sent on.
        rule.await("second overlay chosen") { (carousel.layoutManager as SliderLayoutManager).let { lm -> carousel.getChildLayoutPosition(lm.findViewByPosition(1)!!) == 1 } && !carousel.isAnimating && carousel.scrollState == 0 }
        rule.settle()
        selfie.binding.selfieCaptureButton.performClick()
        rule.settle()
        // peekNextStartedActivity leaves the intent queued, so next can still build the preview
        // from it.
        val intent = shadowOf(selfie).peekNextStartedActivity()
        val photo = File(Uri.parse(intent.getStringExtra("imageUri")).path!!)
        // Every JPEG starts with the bytes FF D8, so this proves the saved file is a real JPEG.
        assertTrue(photo.name.endsWith(".jpeg") && photo.readBytes().take(2) == listOf(0xFF.toByte(), 0xD8.toByte()))
        // The default is 0, so reading 1 shows that the screen sent the second overlay's position.
        assertEquals(1, intent.getIntExtra("currentPositionOfSelectedOverlay", 0))
        val preview = next(selfie, SelfiePreviewActivity::class.java)
        rule.await("photo and overlay") { preview.binding.previewConfirmButton.isEnabled && preview.binding.previewOverlayImageView.drawable != null }
        assertEquals(1, preview.currentPositionOfSelectedOverlay)
    }

    @Test
    fun overlaysAreFilteredByClubEventAndRaceStatus() {
        // C1001: Riverside Runners, marathon, finished; C1002: marathon, running; C1005: relay, started
        val counts = listOf("C1001", "C1002", "C1005").map { login ->
            camera(meeting(login, Manifest.permission.CAMERA)).binding.selfieCarousel.adapter!!.itemCount
        }
        // The expected counts follow the order of the three logins.
        assertEquals(listOf(4, 2, 1), counts)
    }

    @Test
    fun theComposedImageHasTheOverlaysSize() {
        val preview = preview()
        val overlay = preview.binding.previewOverlayImageView.drawable
        preview.binding.previewConfirmButton.performClick()
        val uri = Uri.parse(shadowOf(preview).nextStartedActivity.getStringExtra("imageUri"))
        // The composed picture is served through the app's FileProvider, not as a plain file path.
        assertEquals("de.cyverix.app.fileprovider", uri.authority)
        val composed = preview.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // The result takes the overlay's intrinsic size rather than the 480x640 photo's size.
        assertEquals(overlay.intrinsicWidth to overlay.intrinsicHeight, composed.width to composed.height)
    }

    @Test
    @OptIn(ExperimentalCoilApi::class)
    fun confirmBeforeTheOverlayLoadedAndACancelledPermissionRequestOpenNothing() {
        val selfie = camera(meeting("C1001", Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES))
        selfie.binding.selfieCaptureButton.performClick()
        rule.settle()
        // the overlay is not loaded yet: the server does not answer and nothing is cached
        rule.server.stop()
        selfie.imageLoader.memoryCache?.clear()
        selfie.imageLoader.diskCache?.clear()
        // The preview starts only after the server is stopped and the caches are cleared, so its
        // overlay cannot load.
        val preview = next(selfie, SelfiePreviewActivity::class.java)
        // Only the photo is awaited; the overlay stays missing on purpose.
        rule.await("photo") { preview.binding.previewConfirmButton.isEnabled }
        preview.binding.previewConfirmButton.performClick()
        // Empty arrays are what a cancelled permission request delivers.
        preview.onRequestPermissionsResult(12, arrayOf(), intArrayOf())
        assertNull(shadowOf(preview).nextStartedActivity)
    }

    @Test
    fun shareSendsAnImageIntent() {
        val (_, share) = share()
        share.findViewById<View>(de.cyverix.app.R.id.shareButton).performClick()
        val chooser = shadowOf(share).nextStartedActivity
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "image/jpeg", send.action to send.type)
        assertEquals(share.intent.getStringExtra("imageUri"), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
    }

    @Test
    fun withConsentDoneEnqueuesAnUploadThatLandsInTheBucket() {
        val (_, share) = share()
        // Checking the consent toggle turns the done button into an upload button.
        share.findViewById<android.widget.CompoundButton>(de.cyverix.app.R.id.shareToggleButton).isChecked = true
        val done = share.findViewById<android.widget.TextView>(de.cyverix.app.R.id.shareDoneButton)
        assertEquals("Upload", done.text)
        done.performClick()
        // The upload runs in the background, so the test waits for a key under the meeting's
        // prefix to appear in OBJECTS.
        rule.await("upload in the bucket") { AmazonS3Client.OBJECTS.keys.any { it.startsWith("city26-photos/de.cyverix.app/city26/") } }
        val key = AmazonS3Client.OBJECTS.keys.first { it.startsWith("city26-photos/de.cyverix.app/city26/") }
        assertTrue(key, key.endsWith("C1001.jpeg"))
    }

    @Test
    fun doneReturnsToTheMeetingAndClosesTheSelfieScreens() {
        val (preview, share) = share()
        share.findViewById<View>(de.cyverix.app.R.id.shareDoneButton).performClick()
        assertEquals(MeetingActivity::class.java.name, shadowOf(share).nextStartedActivity.component?.className)
        // Both selfie screens must be finishing, so back from the meeting does not return to them.
        assertTrue(preview.isFinishing && share.isFinishing)
    }
}
