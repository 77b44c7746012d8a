/*
 * Shows a live CameraX preview with a chosen overlay image on top, and passes either a new capture
 * or a gallery pick to SelfiePreviewActivity as a file or content URI. onCreate inflates the
 * layout and calls initTheme, which colours the views and creates the camera-provider future. It
 * then checks for camera hardware and either enters camera mode or asks for permission;
 * onRequestPermissionsResult routes the answer to camera mode or the black screen. Camera mode
 * binds the Preview and ImageCapture use cases and fills the overlay carousel. The carousel
 * selection, the lens facing and the current ImageCapture are shared state that takePicture reads
 * when a shot is saved.
 */
package de.cyverix.app.selfie

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.google.common.util.concurrent.ListenableFuture
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.I18N.Key
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.util.ScreenUtils
import de.cyverix.app.databinding.ActivitySelfieBinding
import de.cyverix.app.news.ConfirmClickListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class SelfieActivity : SelfieBaseActivity() {
    /**
     * Assigned in initTheme before initCameraMode can run, because initCameraProvider adds its
     * listener to this future.
     */
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * App-specific Pictures directory, set in onCreate; takePicture writes every capture into it.
     */
    private lateinit var outputDirectory: File

    /**
     * Both use cases are rebuilt by bindCameraUseCases on each bind, so after a lens flip
     * takePicture uses the new ImageCapture.
     */
    private lateinit var imagePreview: Preview
    private lateinit var imageCapture: ImageCapture

    private var manager: CameraManager? = null

    /**
     * Starts on the front lens and is toggled by onFlipCameraClick. bindCameraUseCases reads it to
     * select the camera, and onImageSaved reads it to decide whether to mirror the photo.
     */
    private var lensFacing = CameraSelector.LENS_FACING_FRONT
    /**
     * Listens for the local "firstItemLoaded" broadcast and scrolls the carousel back to its first
     * item; registered at the end of initTheme and unregistered in onDestroy.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            binding.selfieCarousel.scrollToPosition(0)
        }
    }

    /**
     * Index into the overlay list, updated by the carousel selection callback and sent with each
     * capture to the preview screen; stays 0 until the user selects another item.
     */
    private var currentPositionOfSelectedOverlay = 0
    lateinit var binding: ActivitySelfieBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With missingConfig set, nothing is inflated or initialised, so the theme, camera and
        // overlays are never set up.
        if (missingConfig) return

        // Inflate layout
        binding = ActivitySelfieBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set before initTheme, since initTheme may enter camera mode and enable capturing.
        outputDirectory = getOutputDirectory()

        // Initialize theme
        initTheme()
    }

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * Activity Result API requires. The lambda checks missingConfig again because the result can
     * arrive for an activity that never completed setup.
     */
    private val chooserResultListener = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        if (!missingConfig && result.resultCode == RESULT_OK) {
            // A result without an image URI is ignored.
            val imageUri = result.data?.data ?: return@registerForActivityResult
            // Unlike the camera path in takePicture, no overlay position is passed here; only the
            // picked URI and the module name are sent.
            val previewIntent = Intent(this@SelfieActivity, SelfiePreviewActivity::class.java)
            previewIntent.putExtra("imageUri", imageUri.toString())
            previewIntent.putExtra("intent_key_module_name", moduleName)
            startActivity(previewIntent)
        }
    }

    /**
     * Builds the overlay list from the split result and shows the first entry, then wires the
     * carousel so that selecting an item loads that overlay. The list must hold at least one
     * entry, because index 0 is read without a check.
     */
    @Suppress("SameParameterValue")
    private fun initOverlays(split: SplitResultData?) {
        // Init overlays
        val photoSharingOverlays: ArrayList<String> = initOverlaysArray(split)

        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so the view calls inside are made on the UI thread.
        lifecycleScope.launch {
            // Load first overlay
            val targetSelfieImage: ImageView = binding.selfieOverlayImageView
            // Coil's shared ImageLoader for this context; enqueue below loads asynchronously and
            // sets the result on the target view.
            val imageLoader = targetSelfieImage.context.imageLoader
            val request = ImageRequest.Builder(targetSelfieImage.context)
                .data(photoSharingOverlays[0])
                .target(targetSelfieImage)
            // The listener is registered before the first overlay is enqueued, so the frame is
            // resized once the loaded drawable triggers a layout.
            // This runs on every global layout pass, not just once, so the frame sizes are
            // recomputed whenever the drawable or layout changes. Each call to initOverlays
            // adds another listener.
            binding.selfieOverlayImageView.viewTreeObserver.addOnGlobalLayoutListener(SelfieLayoutListener(this@SelfieActivity, 0))
            request.crossfade(true)
            imageLoader.enqueue(request.build())

            // Adjust padding of RecyclerView
            @Suppress("DEPRECATION")
            val offset = ScreenUtils.getScreenWidth(this@SelfieActivity) / 2 -
                    ScreenUtils.dpToPx(this@SelfieActivity, 40)
            // Example: a 1080 px wide screen at density 2.625 gives 540 − 105 = 435 px on each
            // side, so the first item starts 40 dp left of the centre. adjustOverlayFrame later
            // replaces this with half the screen width.
            binding.selfieCarousel.setPadding(offset, 0, offset, 0)

            // Create LayoutManager
            val selfieCarousel: RecyclerView = binding.selfieCarousel
            // The callback reports the position the layout manager treats as selected, and -1
            // means no item is selected.
            val layoutManager = SliderLayoutManager(this@SelfieActivity)
            layoutManager.setCallback(object : SliderLayoutManager.OnItemSelectedListener {
                override fun onItemSelected(layoutPosition: Int) {
                    if (layoutPosition == -1) return
                    currentPositionOfSelectedOverlay = layoutPosition
                    val target: ImageView = binding.selfieOverlayImageView
                    val imageLoader = target.context.imageLoader
                    val request = ImageRequest.Builder(target.context)
                        .data(photoSharingOverlays[layoutPosition])
                        .target(target)
                    // Unlike the first overlay load, these requests disable hardware bitmaps.
                    request.allowHardware(false)
                    request.crossfade(true)
                    imageLoader.enqueue(request.build())
                }
            })
            selfieCarousel.layoutManager = layoutManager
            // Load overlays
            val sliderAdapter = SliderAdapter()
            sliderAdapter.setData(photoSharingOverlays)
            sliderAdapter.setCallback(SelfieSliderCallback(this@SelfieActivity))
            // The adapter is attached after the layout manager and its callback, so the first
            // layout already reports selections.
            selfieCarousel.adapter = sliderAdapter
        }
    }

    /**
     * Sizes the overlay frame to the drawable's aspect ratio within the screen width minus 16 dp,
     * and shrinks it further if it would be taller than the gap between the top bar and the
     * carousel. It also sizes the picker frame to a carousel item and re-centres the carousel.
     * Example at density 2.625: a 500×1000 drawable on a 1080 px screen has 1038 px of width, so
     * the scale is 2.076 and the height 2076. With a carousel top at 1800 and a top bar bottom at
     * 200, 1600 − 42 = 1558 px fit, so the scale becomes 1.558 and the frame is 779×1558.
     */
    @Suppress("SameParameterValue")
    fun adjustOverlayFrame(activity: SelfieActivity) {
        val drawable = activity.binding.selfieOverlayImageView.drawable
        if (drawable == null) return
        // Check to avoid exceptions.
        if (drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) {
            Log.e(tag, "Could not adjust FrameLayout because of division by 0!")
            return
        }
        // Screen width comes from the display metrics here, while the carousel padding below uses
        // ScreenUtils.getScreenWidth.
        val rootFrameWidth = activity.resources.displayMetrics.widthPixels.toFloat()
        val overlayImageViewWidth = rootFrameWidth - AppUtils.convertDpToPixel(16)
        // Scale factor that fits the drawable into the available width
        var scale = overlayImageViewWidth / drawable.intrinsicWidth
        // Space between the top bar and the carousel.
        val selfieCarouselLayoutHeight = activity.binding.selfieCarouselBackground.top - activity.binding.selfieTopBar.bottom
        // Top margin of the overlay picture and the bottom of the slider.
        val selfieCarouselLayoutPadding = AppUtils.convertDpToPixel(16)
        // Height available for the overlay.
        val usedViewHeight = selfieCarouselLayoutHeight - selfieCarouselLayoutPadding
        // Because of too high images we need to scale them down.
        if (drawable.intrinsicHeight * scale > usedViewHeight) {
            scale = usedViewHeight.toFloat() / drawable.intrinsicHeight
        }
        // Adjust FrameLayout with calculated width and height
        val layoutParams = activity.binding.selfieFrameLayout.layoutParams
        // Until the carousel has an item the picker frame has no height to take; setting unchanged
        // sizes again would request another layout pass and so loop forever.
        if (activity.binding.selfieCarousel.childCount == 0 || layoutParams.width == (drawable.intrinsicWidth * scale).toInt() && layoutParams.height == (drawable.intrinsicHeight * scale).toInt() &&
            activity.binding.selfiePickerFrame.layoutParams.height == activity.binding.selfieCarousel.children.first().height - (activity.resources.getDimensionPixelSize(R.dimen.selfie_slider_item_padding_vertical) * 2)) return
        // Assigning the params again requests a layout pass, which fires the global layout
        // listener; the equality check above ends that cycle once the sizes are stable.
        layoutParams.width = (drawable.intrinsicWidth * scale).toInt()
        layoutParams.height = (drawable.intrinsicHeight * scale).toInt()
        activity.binding.selfieFrameLayout.layoutParams = layoutParams
        val aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight // Aspect Ratio der Textur
        val previewFrameLayoutParams = activity.binding.selfiePickerFrame.layoutParams

        // Wir nehmen die Höhe eines Karussell-Items minus das Padding
        val firstItem = activity.binding.selfieCarousel.children.first()
        val paddingDP = activity.resources.getDimensionPixelSize(R.dimen.selfie_slider_item_padding_vertical)
        // Example: a 240 px carousel item with 16 px vertical padding gives a 208 px frame, and an
        // aspect ratio of 0.5 gives a width of 104 px. The childCount check above guarantees that
        // first() finds an item.
        previewFrameLayoutParams.height = firstItem.height - (paddingDP * 2)
        previewFrameLayoutParams.width = (previewFrameLayoutParams.height * aspectRatio).toInt()
        activity.binding.selfiePickerFrame.layoutParams = previewFrameLayoutParams

        // Jetzt, da die ImageView breit genug ist, bringen wir sie in die Mitte
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val horizontalPadding = screenWidth / 2
        // Half the screen width on both sides lets the first and last items scroll to the centre
        // under the picker frame.
        activity.binding.selfieCarousel.setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    // ----------------------------------------------------------------------------------------
    private fun getOutputDirectory(): File = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "")

    // ----------------------------------------------------------------------------------------
    companion object {
        // Static bridges that take the activity as a parameter, so code outside the class can
        // reach the private handlers. The dialog and the button index are ignored.
        @JvmStatic
        fun onSettingsDialogClick(activity: SelfieActivity, di: DialogInterface, i: Int) {
            activity.openAppSettings()
        }

        @JvmStatic
        fun onCaptureButtonClick(activity: SelfieActivity, v: View) = activity.onCaptureButtonClick(v)

        @JvmStatic
        fun onBackButtonClick(activity: SelfieActivity, v: View) = activity.onBackButtonClick(v)
    }

    // Permissions
    private fun allPermissionGranted(): Boolean {
        // Returns false at the first permission that is not granted, and true for an empty
        // permission list.
        for (permission in REQUIRED_PERMISSIONS_CAMERA) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun allPermissionGrantedRead(): Boolean {
        // Same check as allPermissionGranted, over the read permissions that gate the gallery
        // picker.
        for (permission in REQUIRED_PERMISSIONS_READ) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Request codes 10 and 11 match the requestPermissions calls in initTheme and
     * onGalleryButtonClick. Only the first grant result decides, and an empty array, as from a
     * cancelled request, counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Camera
        if (requestCode == 10) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCameraMode()
            } else {
                initBlackScreen()
            }
        }
        // Read Photos
        if (requestCode == 11) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startImageChooser()
            } else if (!isFinishing) {
                val alertDialog = AlertDialog.Builder(this@SelfieActivity, R.style.AlertDialogTheme)
                alertDialog.setTitle(getI18nString(Key.GLOBAL_HEADLINE_PHOTOSTORAGE_DENIED))
                alertDialog.setMessage(
                    getI18nString(Key.GLOBAL_MESSAGE_PHOTOSTORAGE_DENIED),
                )
                alertDialog.setNegativeButton(
                    getI18nString(Key.GLOBAL_ABORT_PHOTOSTORAGE_DENIED),
                    null,
                )
                // The positive button is labelled as the route to the settings; its click is
                // handled by ConfirmClickListener with code 1.
                alertDialog.setPositiveButton(
                    getI18nString(Key.GLOBAL_SETTINGS_PHOTOSTORAGE_DENIED),
                    ConfirmClickListener(1, this@SelfieActivity),
                )

                val dialog = alertDialog.show()

                // Change the color of the dialog buttons
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(Color.BLACK)
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(Color.BLACK)
            }
        }
    }

    // Initialization -----------------------------------------------------------------------
    private fun initBlackScreen() {
        // Texts
        binding.selfieBlackScreenTitle.text = getI18nString(Key.PHOTO_SHARING_MISSING_CAMERA_PERMISSION_TITLE)
        // Shown instead of the camera when the camera permission is denied; the preview and the
        // overlay are hidden so only the explanation and the settings button remain.
        binding.selfieBlackScreenContent.text = getI18nString(Key.PHOTO_SHARING_MISSING_CAMERA_PERMISSION_CONTENT)

        // Button
        binding.selfieBlackScreenButton.text = getI18nString(Key.PHOTO_SHARING_BUTTON_SETTINGS)
        binding.selfieBlackScreenButton.setOnClickListener { v: View -> onBlackScreenSettingsClick(v) }

        // Visibility
        binding.selfieBlackScreen.visibility = View.VISIBLE
        binding.selfiePreviewView.visibility = View.GONE
        binding.selfieOverlayImageView.visibility = View.GONE
    }

    private fun onBlackScreenSettingsClick(v: View) {
        openAppSettings()
    }

    /**
     * Runs once camera permission is confirmed, either directly from initTheme or after the
     * permission result. It starts the camera binding and the overlay carousel and makes the
     * preview visible.
     */
    private fun initCameraMode() {
        // Initialize picker frame
        val drawable = GradientDrawable()
        drawable.mutate()
        // The stroke colour comes from the module's colour table, with black when no entry is
        // found.
        drawable.setStroke(AppUtils.convertDpToPixel(2), getModule().getColor(9, Color.BLACK))
        binding.selfiePickerFrame.background = drawable

        // Initialize camera mode
        initCameraProvider()
        // The overlays come from the latest split result for the current loginId.
        initOverlays(viewModel.getLatestSplitResult(viewModel.loginId))

        // Initialize camera flip button
        var drawableCameraFlip = binding.selfieCameraFlipButton.background
        // Wrapping lets DrawableCompat apply the tint on all supported API levels.
        drawableCameraFlip = DrawableCompat.wrap(drawableCameraFlip)!!
        DrawableCompat.setTint(drawableCameraFlip, getModule().getColor(17, Color.WHITE))
        binding.selfieCameraFlipButton.setOnClickListener { v: View -> onFlipCameraClick(v) }

        // Initialize capture button
        binding.selfieCaptureButton.setOnClickListener(SelfieActivityClickListener(this, 0))

        // Visibility
        binding.selfieBlackScreen.visibility = View.GONE
        binding.selfiePreviewView.visibility = View.VISIBLE
        binding.selfieOverlayImageView.visibility = View.VISIBLE
    }

    /**
     * Toggles between front and back and rebinds. The provider future has already completed, so
     * the new listener runs promptly on the main executor.
     */
    private fun onFlipCameraClick(v: View) {
        // Flip camera
        lensFacing =
            if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                CameraSelector.LENS_FACING_BACK
            } else {
                CameraSelector.LENS_FACING_FRONT
            }

        // Rebind use cases.
        initCameraProvider()
    }

    /**
     * Capture itself is asynchronous; the button is enabled again on the next looper message,
     * whether or not the save callback has run yet.
     */
    private fun onCaptureButtonClick(v: View) {
        // Disable button
        v.isEnabled = false

        // Take the picture
        takePicture()

        // Reenable the button on the next pass of the view's message queue
        v.post { v.isEnabled = true }
    }

    /**
     * Each call adds one listener to the future. The rebinding it triggers starts with unbindAll,
     * so earlier use cases are replaced rather than stacked.
     */
    private fun initCameraProvider() {
        @SuppressLint("ServiceCast")
        manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        cameraProviderFuture.addListener(
            { bindCameraUseCases() },
            ContextCompat.getMainExecutor(this),
        )
    }

    private fun bindCameraUseCases() {
        // get() does not block here, because this runs only from the future's completion listener.
        val cameraProvider = cameraProviderFuture.get()

        // Initialize Preview and ImageCapture
        imagePreview = Preview.Builder().build()
        // Fresh instances on every bind; the lateinit fields are first set here, so takePicture
        // needs one completed bind.
        imageCapture = ImageCapture.Builder().build()

        // Select camera by the current lens facing
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Unbind use cases before rebinding
        cameraProvider.unbindAll()

        // Bind use cases to camera
        cameraProvider.bindToLifecycle(this, cameraSelector, imagePreview, imageCapture)

        // Set view finder
        val previewView = binding.selfiePreviewView

        // Connect to Preview
        imagePreview.setSurfaceProvider(previewView.surfaceProvider)
    }

    /**
     * Colours the views from the module's colour table, with fallback colours for missing entries.
     * It also starts the camera flow, which is why it must run after the binding and the output
     * directory are set. Without camera hardware, neither camera mode nor the black screen is
     * shown.
     */
    private fun initTheme() {
        // Background
        binding.selfieMainView.setBackgroundColor(
            getModule().getColor(
                3,
                Color.GRAY,
            ),
        )

        // Slider
        binding.selfieCarouselBackground.setBackgroundColor(
            getModule().getColor(
                8,
                Color.RED,
            ),
        )

        // Top bar
        binding.selfieTopBar.setBackgroundColor(getModule().getColor(12, Color.BLUE))

        // Back button
        binding.selfieBackButton.drawable.setTint(
            getModule().getColor(
                13,
                Color.WHITE,
            ),
        )
        // Back and capture share SelfieActivityClickListener, which is distinguished by its second
        // argument.
        binding.selfieBackButton.setOnClickListener(SelfieActivityClickListener(this, 1))

        // Title
        binding.selfieTopBarText.text = getI18nString(Key.PHOTO_SHARING_MESSAGE_TAKE_PHOTO)
        binding.selfieTopBarText.setTextColor(
            getModule().getColor(
                13,
                Color.WHITE,
            ),
        )

        // App bar
        val statusBarColor: Int =
            getModule().getColor(5, Color.LTGRAY)
        // The status bar takes the module colour, or light grey as the fallback.
        setAppBarColors(statusBarColor, false)

        // Buttons
        var drawableGallery = binding.selfieGalleryButton.background
        drawableGallery = DrawableCompat.wrap(drawableGallery)!!
        DrawableCompat.setTint(drawableGallery, getModule().getColor(17, Color.WHITE))
        binding.selfieGalleryButton.setOnClickListener { v: View -> onGalleryButtonClick(v) }

        // Camera provider future
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // Request camera permissions
        if (checkCameraHardware(applicationContext)) {
            // Already-granted permission skips the request and the result callback entirely.
            if (allPermissionGranted()) {
                initCameraMode()
            } else {
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS_CAMERA, 10)
            }
        }
        // Registered last; onDestroy pairs this with unregisterReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver,
            IntentFilter("firstItemLoaded"),
        )
    }

    private fun onBackButtonClick(v: View) {
        super.onBackPressed()
    }

    /**
     * Without read permission, the chooser opens only after onRequestPermissionsResult receives
     * code 11 with a grant.
     */
    private fun onGalleryButtonClick(v: View) {
        if (allPermissionGrantedRead()) {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startImageChooser()
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS_READ, 11)
        }
    }

    /**
     * ACTION_GET_CONTENT with an image MIME type, wrapped in a system chooser; the result returns
     * through chooserResultListener.
     */
    private fun startImageChooser() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        chooserResultListener.launch(Intent.createChooser(intent, "Select Picture"))
    }

    /**
     * FEATURE_CAMERA_ANY is true for a camera facing any direction, front or back.
     */
    private fun checkCameraHardware(context: Context): Boolean {
        return context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    private fun takePicture() {
        // Analytics event sent before capturing, so it is recorded even if the capture later
        // fails.
        mikaApplication.sendFirebaseEvent("photosharing_take")

        // File names come from the time to the millisecond with Locale.US, so the digits stay
        // ASCII on any device locale; a capture at 14:05:09.042 ends in 14-05-09-042.jpeg.
        val photoFile = File(
            outputDirectory,
            SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss-SSS",
                Locale.US,
            ).format(System.currentTimeMillis()) + ".jpeg",
        )

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // The callbacks run on the main executor, so they can read fields and start activities
        // directly.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // A failed capture is only logged, and no preview is started.
                override fun onError(exc: ImageCaptureException) {
                    Log.d(tag, "photo file: $photoFile")
                    Log.e(tag, "Photo capture failed: " + exc.message, exc)
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Check orientation
                    val exif = ExifInterface(photoFile.toString())
                    val orientation =
                        exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL,
                        )
                    // Only the three pure rotations are handled; mirrored or transposed EXIF
                    // orientations, and a missing tag, map to 0 degrees.
                    val angle =
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270
                            else -> 0
                        }

                    // Get bitmap
                    val bitmap = BitmapFactory.decodeFile(photoFile.toString())

                    // Create matrix
                    val matrix = Matrix()
                    // Rotation comes first and the mirror second, so the flip acts on the upright
                    // image. A front shot tagged 90° is turned upright and then flipped left to
                    // right.
                    matrix.postRotate(angle.toFloat())

                    // Mirror front images
                    if (lensFacing == CameraSelector.LENS_FACING_FRONT) matrix.postScale(-1f, 1f)

                    // Create final bitmap
                    val finalBitmap =
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    // Rewriting the rotated bitmap means the saved JPEG already has its final
                    // orientation for the preview screen.
                    try {
                        // Opening the stream truncates the original capture, which was already
                        // decoded above. The same file path is then overwritten with JPEG data.
                        FileOutputStream(photoFile).use { out ->
                            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        }
                        // The preview screen receives the file URI, the module name and the
                        // selected overlay index, so it can apply the same overlay.
                        val i = Intent(this@SelfieActivity, SelfiePreviewActivity::class.java)
                        i.putExtra("imageUri", Uri.fromFile(photoFile).toString())
                        i.putExtra("intent_key_module_name", moduleName)
                        i.putExtra("currentPositionOfSelectedOverlay", currentPositionOfSelectedOverlay)
                        // The preview activity is started once the file is written. It receives
                        // only the file URI and the index of the selected overlay.
                        startActivity(i)
                    } catch (e: IOException) {
                        // A write failure is only printed, and no preview is started.
                        e.printStackTrace()
                    }
                }
            },
        )
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in initTheme.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        binding.selfieCaptureButton.performClick()
    } else {
        super.onKeyDown(keyCode, event)
    }
}
