/*
 * Exercises CameraX image helpers with two fakes. CameraImage is a fixed-size ImageProxy that
 * counts its close calls. CameraReader is an ImageReaderProxy that hands out queued images and
 * keeps the listener it is given. The tests cover three classes: CroppedImageProxy's reported size
 * and crop clipping, ImageProxyRegistry's per-id futures and reset, and ThreadSafeImageReader's
 * wrapping of images and listeners. Close counts show whether an underlying image was closed
 * exactly once.
 */
package de.cyverix.app.islands

import android.graphics.Rect
import android.graphics.Matrix
import android.media.Image
import android.util.Size
import android.view.Surface
import androidx.camera.core.CroppedImageProxy
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageProxyRegistry
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.ThreadSafeImageReader
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.TagBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executor

/** A 640x480 camera image that counts how often it is closed. */
private class CameraImage(private val width: Int = 640, private val height: Int = 480) : ImageProxy {
    /**
     * Counts every close call, so a double close shows up as 2.
     */
    var closes = 0
    override fun close() { closes++ }
    override fun getCropRect() = Rect(0, 0, width, height)
    override fun setCropRect(rect: Rect?) {}
    override fun getFormat() = 35
    override fun getHeight() = height
    override fun getWidth() = width
    /**
     * No planes and a null Image, since none of these tests read pixel data.
     */
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
    override fun getImageInfo(): ImageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, 0, Matrix(), 0)
    override fun getImage(): Image? = null
}

/** A camera image reader handing out [images] in turn and holding the listener it was given. */
private class CameraReader(private val images: ArrayDeque<ImageProxy>) : ImageReaderProxy {
    var listener: ImageReaderProxy.OnImageAvailableListener? = null
    /**
     * Both acquire methods take from the front of the queue and return null once it is empty.
     */
    override fun acquireLatestImage() = images.removeFirstOrNull()
    override fun acquireNextImage() = images.removeFirstOrNull()
    override fun close() {}
    override fun getHeight() = 480
    override fun getWidth() = 640
    override fun getImageFormat() = 35
    override fun getMaxImages() = 2
    override fun getSurface(): Surface? = null
    /**
     * The executor is ignored; the test invokes the stored listener directly.
     */
    override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) { this.listener = listener }
    override fun clearOnImageAvailableListener() { listener = null }
}

@RunWith(RobolectricTestRunner::class)
class CameraImagesTest {

    @Test
    fun croppedImageProxyReportsItsSizeAndClipsTheCrop() {
        // The timestamp of 7 and rotation of 90 differ from CameraImage's own info, so assertSame
        // shows that the proxy returns the info it was given.
        val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), 7L, 90, Matrix(), 0)
        val proxy = CroppedImageProxy(CameraImage(), Size(320, 240), info)
        assertEquals(320, proxy.width)
        assertEquals(240, proxy.height)
        assertSame(info, proxy.imageInfo)
        assertEquals(Rect(0, 0, 320, 240), proxy.cropRect)

        // The crop is intersected with the 320×240 bounds: (300,200,400,300) becomes
        // (300,200,320,240). A rectangle wholly outside those bounds leaves the crop empty.
        proxy.setCropRect(Rect(300, 200, 400, 300))
        assertEquals(Rect(300, 200, 320, 240), proxy.cropRect)
        proxy.setCropRect(Rect(400, 300, 500, 400))
        assertTrue(proxy.cropRect.isEmpty)

        // With no size given, the proxy reports the wrapped image's 640×480.
        val fullSize = CroppedImageProxy(CameraImage(), null, info)
        assertEquals(640, fullSize.width)
        assertEquals(480, fullSize.height)
    }

    @Test
    fun imageProxyRegistryHoldsAPendingResultPerIdUntilCompleted() {
        // Ids 1 and 2 each get a pending future and a completer. Completing id 1 leaves id 2
        // pending.
        val registry = ImageProxyRegistry(listOf(1, 2))
        val first = registry.futures.get(1)
        assertFalse(first.isDone)
        assertFalse(registry.futures.get(2).isDone)

        val image = CameraImage()
        registry.completers.get(1).set(image)
        assertSame(image, first.get())
        assertFalse(registry.futures.get(2).isDone)

        // reset closes every image listed in imageProxies, so closes becomes 1, and it creates
        // fresh pending futures. After close, reset no longer creates them, so the future for id 1
        // is null.
        registry.imageProxies.add(image)
        registry.reset()
        assertEquals(1, image.closes)
        assertFalse(registry.futures.get(1).isDone)

        registry.close()
        registry.reset()
        assertNull(registry.futures.get(1))
    }

    @Test
    fun threadSafeImageReaderClosesEachImageOnceAndHandsOnItsListener() {
        val image = CameraImage()
        val camera = CameraReader(ArrayDeque(listOf(image)))
        val reader = ThreadSafeImageReader(camera)
        var announced: ImageReaderProxy? = null
        // Runnable::run executes the callback inline. The reader hands the listener itself, not
        // the camera reader it wraps.
        reader.setOnImageAvailableListener({ announced = it }, Runnable::run)
        camera.listener!!.onImageAvailable(camera)
        assertSame(reader, announced)

        // proxyCount counts open wrappers. Closing the wrapper twice closes the image once and
        // brings the count back to 0. The queue is now empty, so acquireNextImage gives null.
        val proxy = reader.acquireLatestImage()!!
        assertEquals(1, reader.proxyCount)
        proxy.close()
        proxy.close()
        assertEquals(1, image.closes)
        assertEquals(0, reader.proxyCount)
        assertNull(reader.acquireNextImage())

        // Clearing the listener on the wrapper also clears it on the camera reader.
        reader.clearOnImageAvailableListener()
        assertNull(camera.listener)
    }
}
