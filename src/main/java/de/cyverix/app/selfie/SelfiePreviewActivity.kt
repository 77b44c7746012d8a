/*
 * Shows a photo, passed as the "imageUri" extra, beneath a frame overlay picked from a horizontal
 * carousel, and turns the two into one JPEG when the user confirms. The confirm path runs
 * createBitmap, then saveImageExternal into the shared media store, then saveInternal into app
 * storage, and hands the resulting URI to SelfieShareActivity. The flip button and createBitmap
 * share flipFactor, so the saved picture is mirrored exactly as the preview is. When write
 * permission is missing, request code 12 ties the confirm click to onRequestPermissionsResult, and
 * a refusal dialog can still share without the gallery copy. adjustOverlayFrame in the companion
 * sizes the overlay and picker frames from the overlay's intrinsic size.
 */
package de.cyverix.app.selfie

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import coil.imageLoader
import coil.load
import coil.request.ImageRequest

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.util.ScreenUtils
import de.cyverix.app.databinding.ActivitySelfiePreviewBinding

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.launch

class SelfiePreviewActivity : SelfieBaseActivity() {

    /**
     * Set in onCreate before any other method uses it; public because the companion's
     * adjustOverlayFrame reads the views through it.
     */
    lateinit var binding: ActivitySelfiePreviewBinding
    /**
     * Start index taken from the intent extra; it picks the first overlay loaded and the item the
     * carousel scrolls to on "firstItemLoaded".
     */
    var currentPositionOfSelectedOverlay = 0
    /**
     * Becomes true only in the onSuccess target of loadImage, and gates the confirm button.
     */
    private var imageLoaded = false
    /**
     * Either 1 or -1; used both as the preview's scaleX and as the horizontal pre-scale of the
     * photo in createBitmap.
     */
    private var flipFactor = 1f
    /**
     * Registered for the "firstItemLoaded" action in subscribeUi and removed in onDestroy; any
     * such broadcast scrolls the carousel back to the start position.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            binding.previewCarousel.smoothScrollToPosition(currentPositionOfSelectedOverlay)
        }
    }

    /**
     * Returns true only if every entry of REQUIRED_PERMISSIONS_WRITE is granted; an empty array
     * gives true.
     */
    private fun allPermissionGranted(): Boolean {
        for (permission in REQUIRED_PERMISSIONS_WRITE) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun createBitmap(): Bitmap? {
        // Returns null while no image or overlay is displayed yet; every caller then does nothing.
        val drawable = binding.previewImageView.drawable ?: return null
        val photoImg = drawable.toBitmap()
        val matrix = Matrix()
        // With flipFactor -1 this mirrors the photo left to right, matching what the preview shows
        // after a flip.
        matrix.preScale(flipFactor, 1f)

        val frameOverlayImg = binding.previewOverlayImageView.drawable ?: return null

        // Stays 1 when the overlay has no height, avoiding a division by zero.
        var ratio = 1f
        if (binding.previewOverlayImageView.drawable.intrinsicHeight != 0) {
            ratio = binding.previewOverlayImageView.drawable.intrinsicWidth.toFloat() / binding.previewOverlayImageView.drawable.intrinsicHeight
        }

        val photoImgConverted = Bitmap.createBitmap(
            photoImg,
            0,
            0,
            photoImg.width,
            photoImg.height,
            matrix,
            true
        )

        // The mutable ARGB_8888 copy also fixes the config that the output bitmap takes from it.
        val photoImgScaled = resizeBmp(photoImgConverted, ratio).copy(Bitmap.Config.ARGB_8888, true)
        val frameOverlayImgBmp = frameOverlayImg.toBitmap(config = Bitmap.Config.ARGB_8888).copy(
            Bitmap.Config.ARGB_8888,
            true
        )

        // Centres the photo horizontally once scaled to the overlay's height; a negative value
        // crops both sides. Example: overlay 1000x1500 and photo 800x1000 give a factor of 1.5,
        // width 1200 and padding -100, so 100 px drop off each side.
        val paddingLeft =
            (frameOverlayImgBmp.width - (frameOverlayImgBmp.height.toFloat() / photoImgScaled.height) * photoImgScaled.width.toFloat()) / 2

        // Keeps the photo's aspect ratio while matching the overlay's height.
        val newWidth = (photoImgScaled.width.toFloat() * (frameOverlayImgBmp.height.toFloat() / photoImgScaled.height)).toInt()
        val resized = getResizedBitmap(photoImgScaled, frameOverlayImgBmp.height, newWidth)

        // The result is always exactly the overlay's size, whatever the photo's size.
        val background = Bitmap.createBitmap(
            frameOverlayImgBmp.width,
            frameOverlayImgBmp.height,
            photoImgScaled.config
        )

        // The photo is drawn first, so the overlay covers it and only the overlay's transparent
        // areas show the photo.
        val canvas = Canvas(background)
        canvas.drawBitmap(resized, paddingLeft, 0f, null)
        canvas.drawBitmap(frameOverlayImgBmp, Matrix(), null)

        return background
    }

    /**
     * Scales to exactly newWidth by newHeight with separate x and y factors, so the aspect can
     * change; note height comes before width in the parameters. Filtering is off. Example:
     * 800x1000 to height 1500, width 1200 gives factors 1.5 and 1.5.
     */
    private fun getResizedBitmap(bm: Bitmap, newHeight: Int, newWidth: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(
            bm, 0, 0, width, height, matrix, false
        )
    }

    private fun initOverlays(splitResult: SplitResultData?) {
        val overlays = initOverlaysArray(splitResult)
        lifecycleScope.launch {
            // The layout listener is attached only for this first overlay load, not for the later
            // ones chosen in the carousel.
            binding.previewOverlayImageView.load(overlays[currentPositionOfSelectedOverlay]) {
                binding.previewOverlayImageView.viewTreeObserver.addOnGlobalLayoutListener(SelfieLayoutListener(this@SelfiePreviewActivity, 1))
                // A software bitmap, as for the overlays chosen below, so that createBitmap can read it.
                allowHardware(false)
                crossfade(true)
            }

            // Example: on a 1080 px wide screen at density 3 this is 540 − 120 = 420 px on each
            // side.
            val padding = ScreenUtils.getScreenWidth(this@SelfiePreviewActivity) / 2 - ScreenUtils.dpToPx(this@SelfiePreviewActivity, 20 * 2)
            binding.previewCarousel.setPadding(padding, 0, padding, 0)
            binding.previewCarousel.layoutManager = SliderLayoutManager(this@SelfiePreviewActivity).apply {
                callback = object : SliderLayoutManager.OnItemSelectedListener {

                    // The adapter gets the same overlays list, so a layout position indexes it
                    // directly; NO_POSITION is skipped.
                    override fun onItemSelected(layoutPosition: Int) {
                        if (layoutPosition != RecyclerView.NO_POSITION) {
                            binding.previewOverlayImageView.load(overlays[layoutPosition]) {
                                allowHardware(false)
                                crossfade(true)
                            }
                        }
                    }
                }
            }
            // A tap only scrolls the tapped item into place; in this file the overlay itself is
            // loaded only by onItemSelected.
            binding.previewCarousel.adapter = SliderAdapter().apply {
                setData(overlays)
                callback = object : SliderAdapter.Callback {
                    override fun onItemClicked(view: View) {
                        binding.previewCarousel.smoothScrollToPosition(binding.previewCarousel.getChildLayoutPosition(view))
                    }
                }
            }
        }
    }

    private fun initTheme() {
        binding.previewMainView.setBackgroundColor(getModule().getColor(3, Color.GRAY))

        binding.previewCarouselBackground.setBackgroundColor(getModule().getColor(8, Color.RED))

        binding.previewTopBar.setBackgroundColor(getModule().getColor(12, Color.BLUE))
        binding.previewTopBarText.text = getI18nString(I18N.Key.PHOTO_SHARING_MESSAGE_CONFIRM_PHOTO)
        binding.previewTopBarText.setTextColor(getModule().getColor(13, Color.WHITE))

        binding.previewBackButton.drawable.setTint(getModule().getColor(13, Color.WHITE))

        // A new drawable with only a 2 dp stroke set, used as an outline around the picked
        // carousel item.
        val shape = GradientDrawable()
        shape.mutate()
        shape.setStroke(AppUtils.convertDpToPixel(2), getModule().getColor(9, Color.BLACK))
        binding.previewPickerFrame.background = shape

        binding.previewConfirmButton.setBackgroundColor(getModule().getColor(14, Color.WHITE))
        binding.previewConfirmButton.setTextColor(getModule().getColor(16, Color.BLACK))

        binding.previewCameraFlipButton.setBackgroundColor(getModule().getColor(14, Color.WHITE))
        binding.previewCameraFlipButton.setTextColor(getModule().getColor(16, Color.BLACK))

        binding.previewConfirmButton.text = getI18nString(I18N.Key.PHOTO_SHARING_BUTTON_CONFIRM_PHOTO)
        binding.previewCameraFlipButton.text =
            getI18nString(I18N.Key.PHOTOSHARING_BUTTON_FLIP)

        // The boolean is passed through to setAppBarColors unchanged.
        setAppBarColors(getModule().getColor(5, Color.LTGRAY), false)
    }

    /**
     * The same URI is requested twice. The enqueued request shows a placeholder, and its onSuccess
     * is what enables confirm; an error leaves the button disabled. The second load disables
     * hardware bitmaps so the view's drawable can be read as pixels by createBitmap.
     */
    private fun loadImage() {
        val imageUri = Uri.parse(intent.getStringExtra("imageUri"))
        val imageLoader = binding.previewImageView.context.imageLoader
        val request = ImageRequest.Builder(binding.previewImageView.context)
            .data(intent.getStringExtra("imageUri"))
            .crossfade(true)
            .placeholder(R.drawable.ic_baseline_sync_24)
            .error(null)
            .target(
                onStart = {
                    binding.previewImageView.setImageDrawable(it)
                },
                onError = { },
                onSuccess = {
                    binding.previewImageView.setImageDrawable(it)
                    imageLoaded = true
                    binding.previewConfirmButton.isEnabled = imageLoaded
                }
            )
            .build()
        imageLoader.enqueue(request)

        binding.previewImageView.load(imageUri) {
            allowHardware(false)
        }
    }

    /**
     * Writes into the shared image collection at full JPEG quality. If the insert or the stream
     * comes back null, nothing is written and no error is reported.
     */
    private fun saveImage(bitmap: Bitmap, name: String) {
        val resolver = contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }

        val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        val fos: OutputStream? = imageUri?.let { resolver.openOutputStream(it) }

        fos?.let { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        fos?.flush()
        fos?.close()
    }

    private fun saveImageExternal(bitmap: Bitmap) {
        // Millisecond precision keeps names from two saves in the same second apart.
        val filename = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis()) + ".jpeg"
        saveImage(bitmap, filename)
    }

    /**
     * Returns a content URI for the JPEG in the app's Pictures directory, or null after logging an
     * IOException.
     */
    private fun saveInternal(bitmap: Bitmap): Uri? {
        return try {
            val filename = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis()) + ".jpeg"
            val fos = FileOutputStream(File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()

            // convert pathName
            try {
                // The authority must match a provider declared as "<package>.fileprovider" that
                // covers this directory; otherwise getUriForFile throws IllegalArgumentException.
                val uri: Uri = FileProvider.getUriForFile(
                    applicationContext,
                    "$packageName.fileprovider",
                    File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename)
                )

                uri
            } catch (err: IllegalArgumentException) {
                StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
                Uri.fromFile(File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename))
            }
        } catch (e: IOException) {
            Log.d(tag, "IOException while trying to write file for sharing: " + e.message)

            null
        }
    }

    /**
     * Overlays load before the receiver is registered and before the photo is requested; all of
     * this is asynchronous.
     */
    private fun subscribeUi() {
        initOverlays(viewModel.getLatestSplitResult(viewModel.loginId))

        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver, IntentFilter("firstItemLoaded")
        )

        loadImage()

        // Does nothing while either drawable is missing. With permission it saves to the gallery
        // and then shares; without it, it asks with request code 12.
        binding.previewConfirmButton.setOnClickListener {
            val bitmap = createBitmap()

            if (bitmap != null) {
                if (allPermissionGranted()) {
                    saveImageExternal(bitmap)

                    // Without the share file (saveInternal has logged why) the share screen is not opened.
                    val imageUri = saveInternal(bitmap) ?: return@setOnClickListener

                    val intent = Intent(this, SelfieShareActivity::class.java)
                    intent.putExtra("imageUri", imageUri.toString())
                    intent.putExtra("intent_key_module_name", moduleName)

                    startActivity(intent)
                } else {
                    ActivityCompat.requestPermissions(
                        this, REQUIRED_PERMISSIONS_WRITE, 12
                    )
                }
            }
        }
        // Mirrors imageLoaded at this moment; onSuccess in loadImage enables the button once the
        // photo arrives.
        binding.previewConfirmButton.isEnabled = imageLoaded

        binding.previewCameraFlipButton.setOnClickListener {
            // Alternates between 1 and -1 on each tap.
            flipFactor = -flipFactor
            binding.previewImageView.scaleX = flipFactor
        }

        binding.previewBackButton.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With missing configuration, binding is never set and no other setup runs.
        if (missingConfig) {
            return
        }

        binding = ActivitySelfiePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        currentPositionOfSelectedOverlay = intent.getIntExtra("currentPositionOfSelectedOverlay", 0)
        initTheme()
        subscribeUi()
    }

    /**
     * The receiver is removed before the base class tears down.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the result of the first permission in the request is checked.
        if (requestCode == 12) {
            // An empty grantResults, which a cancelled request can give, counts as not granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Repeats the confirm click's save-and-share path now that the permission was
                // granted.
                val bitmap = createBitmap()

                if (bitmap != null) {
                    saveImageExternal(bitmap)

                    val imageUri = saveInternal(bitmap) ?: return

                    val intent = Intent(this, SelfieShareActivity::class.java)
                    intent.putExtra("imageUri", imageUri.toString())
                    intent.putExtra("intent_key_module_name", moduleName)

                    startActivity(intent)
                }
            } else {
                // Skips the dialog when the activity is already finishing.
                if (!isFinishing) {
                    val listener = DialogInterface.OnClickListener { dialog, which -> onPermissionDialogClick(this, dialog, which) }

                    val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    val title = getI18nString(I18N.Key.GLOBAL_HEADLINE_PHOTOSTORAGE_DENIED)
                    builder.setTitle(title)

                    builder.setMessage(getI18nString(I18N.Key.GLOBAL_MESSAGE_PHOTOSTORAGE_DENIED))

                    // The positive button carries the abort text and the negative one the settings
                    // text; both go to onPermissionDialogClick.
                    builder.setPositiveButton(getI18nString(I18N.Key.GLOBAL_ABORT_PHOTOSTORAGE_DENIED), listener)
                    builder.setNegativeButton(getI18nString(I18N.Key.GLOBAL_SETTINGS_PHOTOSTORAGE_DENIED), listener)
                    val dialog = builder.show()

                    (dialog.getButton(DialogInterface.BUTTON_POSITIVE)).setTextColor(Color.BLACK)
                    (dialog.getButton(DialogInterface.BUTTON_NEGATIVE)).setTextColor(Color.BLACK)
                }
            }
        }
    }

    companion object {

        /**
         * Static, so the dialog listener reaches the activity only through the argument. Any
         * button other than these two does nothing.
         */
        @JvmStatic
        private fun onPermissionDialogClick(activity: SelfiePreviewActivity, di: DialogInterface, i: Int) {
            when (i) {
                // Opens this package's details page in the system settings so the user can grant
                // the permission there.
                DialogInterface.BUTTON_NEGATIVE -> {
                    // open the app's system settings page
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }
                // Aborting still shares the composite, but skips the gallery save, which needs the
                // refused permission.
                DialogInterface.BUTTON_POSITIVE -> {
                    val bitmap = activity.createBitmap()

                    if (bitmap != null) {
                        val imageUri = activity.saveInternal(bitmap) ?: return

                        val intent = Intent(activity, SelfieShareActivity::class.java)
                        intent.putExtra("imageUri", imageUri.toString())
                        intent.putExtra("intent_key_module_name", activity.moduleName)

                        activity.startActivity(intent)
                    }
                }
            }
        }

        /**
         * Fits the overlay into the screen width less 16 dp, then shrinks it if it is taller than
         * the space between the top bar and the carousel background less 16 dp. Example at density
         * 3: width 1080, overlay 1000x1500, scale 1032/1000 = 1.032; if only 1200 px are
         * available, the scale becomes 0.8 and the frame 800x1200.
         */
        @JvmStatic
        fun adjustOverlayFrame(activity: SelfiePreviewActivity) {
            val drawable = activity.binding.previewOverlayImageView.drawable

            if (drawable != null) {

                if (drawable.intrinsicWidth != 0 && drawable.intrinsicHeight != 0) {
                    val displayMetrics = activity.resources.displayMetrics
                    var scale = (displayMetrics.widthPixels - AppUtils.convertDpToPixel(16)).toFloat() / drawable.intrinsicWidth
                    val availableHeight = activity.binding.previewCarouselBackground.top - activity.binding.previewTopBar.bottom - AppUtils.convertDpToPixel(16)
                    if ((drawable.intrinsicHeight.toFloat() * scale) > availableHeight) {
                        scale = availableHeight.toFloat() / drawable.intrinsicHeight
                    }
                    val layoutParams = activity.binding.previewFrameLayout.layoutParams
                    // Until the carousel has an item the picker frame has no height to take; setting unchanged
                    // sizes again would request another layout pass and so loop forever.
                    if (activity.binding.previewCarousel.childCount == 0 || layoutParams.width == (drawable.intrinsicWidth.toFloat() * scale).toInt() && layoutParams.height == (drawable.intrinsicHeight.toFloat() * scale).toInt() &&
                        activity.binding.previewPickerFrame.layoutParams.height == activity.binding.previewCarousel.children.first().height - (activity.resources.getDimensionPixelSize(R.dimen.selfie_slider_item_padding_vertical) * 2)) return
                    layoutParams.width = (drawable.intrinsicWidth.toFloat() * scale).toInt()
                    layoutParams.height = (drawable.intrinsicHeight.toFloat() * scale).toInt()
                    activity.binding.previewFrameLayout.layoutParams = layoutParams

                    val ratio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight

                    // The picker frame takes the first carousel item's height less twice the
                    // vertical item padding, with the overlay's aspect. Example: 200 px item, 20
                    // px padding, 2:3 overlay give 160x106.
                    val layoutParamsPickerFrame = activity.binding.previewPickerFrame.layoutParams
                    layoutParamsPickerFrame.height = activity.binding.previewCarousel.children.first().height - (activity.resources.getDimensionPixelSize(R.dimen.selfie_slider_item_padding_vertical) * 2)
                    layoutParamsPickerFrame.width = (layoutParamsPickerFrame.height * ratio).toInt()

                    activity.binding.previewPickerFrame.layoutParams = layoutParamsPickerFrame
                } else {
                    Log.e(activity.tag, "Could not adjust FrameLayout because of division by 0!")
                }
            }
        }
    }
}
