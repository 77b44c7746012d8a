package de.cyverix.app.selfie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Executor

/**
 * Stand-in for the camera device, set up only by the tests and the start command (the app code stays
 * as it is): Robolectric has no camera that CameraX can open and capture from, and
 * androidx.camera:camera-testing is not served. With `@Config(shadows = [CameraStandIn.Provider::class,
 * CameraStandIn.ProviderCompanion::class, CameraStandIn.Capture::class], instrumentedPackages =
 * ["androidx.camera.lifecycle", "androidx.camera.core"])` CameraX's provider is ready at once, binding
 * use cases binds nothing, and a picture taken is a plain 480x640 JPEG written to the file asked for.
 */
object CameraStandIn {

    /** The pictures taken, in order. */
    val pictures = mutableListOf<java.io.File>()

    /**
     * ProcessCameraProvider.getInstance is reached through its Kotlin companion, so the companion
     * class is shadowed by name. The returned future is already complete, so the app gets its
     * provider without waiting.
     */
    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
    class ProviderCompanion {
        @Implementation
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            Futures.immediateFuture(ReflectionHelpers.callConstructor(ProcessCameraProvider::class.java))
    }

    @Implements(ProcessCameraProvider::class, isInAndroidSdk = false)
    class Provider {
        /**
         * No Camera is returned, so a caller that reads the result gets null.
         */
        @Implementation
        fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? = null

        @Implementation
        fun unbindAll() {}
    }

    @Implements(ImageCapture::class, isInAndroidSdk = false)
    class Capture {
        @Implementation
        fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
            // Only file-based output options are handled: options without a file fail here on the
            // `!!`.
            val file = options.file!!
            val picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
            Canvas(picture).apply {
                drawColor(Color.rgb(120, 170, 220))
                drawCircle(240f, 280f, 140f, Paint().apply { color = Color.rgb(240, 200, 160) })
            }
            // The saved file starts with the JPEG marker FF D8 that SelfieTest checks.
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            pictures.add(file)
            // The file is written and recorded in pictures before onImageSaved runs on the
            // caller's executor.
            executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
        }
    }
}
