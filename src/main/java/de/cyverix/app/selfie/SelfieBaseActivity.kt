/*
 * Base activity for the selfie screens, shared by subclasses such as the share screen. It picks
 * the overlay images to offer by checking each overlay's filter against the participant's split
 * result, and falls back to a default overlay when none match. It also centre-crops bitmaps to a
 * target aspect ratio. getModule relies on meetingConfig and moduleName, which are inherited, so
 * these helpers only work once the meeting config is loaded.
 */
package de.cyverix.app.selfie

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.SelfieModule
import de.cyverix.app.common.dom.photosharingconfig.Overlay

abstract class SelfieBaseActivity : MeetingBaseActivity() {

    companion object {

        val REQUIRED_PERMISSIONS_CAMERA = arrayOf(Manifest.permission.CAMERA)

        /**
         * Each array always holds exactly one permission. On API 33 (TIRAMISU) and above that is
         * READ_MEDIA_IMAGES, below it READ_EXTERNAL_STORAGE.
         */
        val REQUIRED_PERMISSIONS_READ = arrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        )
        /**
         * Below API 33 this asks for WRITE_EXTERNAL_STORAGE. From API 33 on it holds
         * READ_MEDIA_IMAGES, the same entry as the read array.
         */
        val REQUIRED_PERMISSIONS_WRITE = arrayOf(
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            } else {
                Manifest.permission.READ_MEDIA_IMAGES
            }
        )

        /**
         * Added by initOverlaysArray only when no configured overlay passes its filter.
         */
        const val IMG_STATIC = "https://static.overlays.example/img/app/photo_overlays/overlay_portrait.png"
        const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        const val INTENT_IMG_URI = "imageUri"
        const val INTENT_FIRST_ITEM = "firstItemLoaded"
        const val INTENT_CURRENT_POS = "currentPositionOfSelectedOverlay"

        const val FILTER_RACE_STATUS = "_raceStatus"
    }

    /**
     * An overlay passes only if every recognised key agrees with splitResult. Keys other than
     * club, eventKey and FILTER_RACE_STATUS are ignored, so a filter holding only unknown keys
     * passes for any non-null splitResult. The loop does not stop at the first mismatch.
     */
    private fun matchingFilters(splitResult: SplitResultData?, overlay: Overlay) : Boolean {
        if (overlay.filter == null) {
            return true // no filter defined
        }
        if (splitResult == null) {
            return false  // overlay has a filter, but current participant has no split_result
        }
        Log.d(tag, "Checking overlay filters: ${overlay.filter}")
        var matching = true
        for ((key, value) in overlay.filter!!) {
            when(key) {
                "club" -> {
                    if (value != splitResult.club) matching = false
                }
                "eventKey" -> {
                    if (value != splitResult.eventKey) matching = false
                }
                FILTER_RACE_STATUS -> { // comma-separated list of status values
                    // Values are not trimmed, so "started,finished" matches status "finished", but
                    // "started, finished" yields " finished" and does not.
                    val statusValues = value.split(",")
                    if (statusValues.contains(splitResult.status)) {
                        // ok
                    }
                    else matching = false
                }
            }
        }
        Log.d(tag, "... ${if (matching) "" else "not "}matching")
        return matching
    }

    fun getModule() : SelfieModule {
        // The cast throws if no module is found under moduleName or it is not a SelfieModule.
        return meetingConfig?.getModuleByName(moduleName) as SelfieModule
    }

    fun getParticipantId() : String? {
        return mikaApplication.meetingPrefs?.loginId
    }

    /**
     * Keeps the module's overlay order and never returns an empty list.
     */
    fun initOverlaysArray(splitResult: SplitResultData?) : ArrayList<String> {
        val module = getModule()
        val arr = ArrayList<String>()
        Log.d(tag, "Adding overlays: ${module.overlays}")
        Log.d(tag, "Using SplitResult: ${splitResult}")
        for (item in module.overlays) {
            if (matchingFilters(splitResult, item)) {
                arr.add(item.overlay)
            }
        }
        if (arr.size == 0) {
            arr.add(IMG_STATIC)
        }
        return arr
    }

    /**
     * Crops around the centre so the result has targetRatio. Example: 400x800 (ratio 0.5) with
     * target 1.0 cuts the height to 400 starting at y=200. 1000x500 (ratio 2.0) with target 0.75
     * cuts the width to 375 starting at x=312.
     */
    fun resizeBmp(bmp: Bitmap, targetRatio: Float) : Bitmap {
        val bmpRatio = bmp.width.toFloat() / bmp.height
        if (targetRatio > bmpRatio) { // Picture is squeezed, so cut height
                val newHeight = (bmp.width / targetRatio).toInt()
                val y = (bmp.height - newHeight) / 2
                return Bitmap.createBitmap(bmp, 0, y, bmp.width, newHeight)
        }
        else if (targetRatio < bmpRatio) { // Picture is stretched, so cut width
                val newWidth = (bmp.height * targetRatio).toInt()
                val x = (bmp.width - newWidth) / 2
                return Bitmap.createBitmap(bmp, x, 0, newWidth, bmp.height)
        }
        else {
            return Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height)
        }
    }
}
