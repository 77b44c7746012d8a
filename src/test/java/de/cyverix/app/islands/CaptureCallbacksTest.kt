/*
 * Checks how camera2 capture and device-state callbacks are adapted. addWrappedCallback turns each
 * app-level CaptureEventCallback into a camera2 CaptureCallback, while a CaptureCallbackWrapper is
 * unwrapped so that its original camera2 callback goes into the list. Recorder logs the completed
 * results and failures that reach each adapter. StateRecorder writes named event strings into one
 * shared list, which makes the order across several callbacks visible.
 */
package de.cyverix.app.islands

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import app.camera.callbacks.CallbackAdapters
import app.camera.callbacks.CaptureCallbackWrapper
import app.camera.callbacks.CaptureResultAdapter
import app.camera.callbacks.CompositeStateCallback
import app.camera.callbacks.NoOpStateCallback
import impl.CaptureEventCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import support.CaptureFailureInfo

@RunWith(RobolectricTestRunner::class)
class CaptureCallbacksTest {

    private class Recorder : CaptureEventCallback() {
        val events = mutableListOf<Any>()
        override fun onCaptureCompleted(result: Any) { events += result }
        override fun onCaptureFailed(failure: CaptureFailureInfo) { events += failure }
    }

    private class StateRecorder(val events: MutableList<String>, val name: String) : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice?) { events += "$name opened" }
        override fun onDisconnected(camera: CameraDevice?) { events += "$name disconnected" }
        override fun onError(camera: CameraDevice?, error: Int) { events += "$name error $error" }
        override fun onClosed(camera: CameraDevice?) { events += "$name closed" }
    }

    @Test
    fun captureEventsReachEveryCallbackWithTheRequestTag() {
        val first = Recorder()
        val second = Recorder()
        // Ignores every event; it serves only to check unwrapping by identity.
        val camera2 = object : CameraCaptureSession.CaptureCallback() {}
        val callbacks = ArrayList<Any>()
        CallbackAdapters.addWrappedCallback(first, callbacks)
        CallbackAdapters.addWrappedCallback(second, callbacks)
        CallbackAdapters.addWrappedCallback(CaptureCallbackWrapper(camera2), callbacks)
        // The third entry is the very object that was wrapped, not a new adapter.
        assertSame(camera2, callbacks[2])

        // The request is built through ReflectionHelpers with its user tag field set directly. The
        // tag must then appear on the adapted result.
        val request = ReflectionHelpers.callConstructor(CaptureRequest::class.java)
        ReflectionHelpers.setField(request, "mUserTag", "frame 7")
        // Completion goes to all three callbacks, failure only to the two adapters. Session,
        // result and failure are null, yet each recorder must still receive one tagged result
        // followed by one CaptureFailureInfo.
        callbacks.forEach { (it as CameraCaptureSession.CaptureCallback).onCaptureCompleted(null, request, null) }
        callbacks.take(2).forEach { (it as CameraCaptureSession.CaptureCallback).onCaptureFailed(null, request, null) }
        for (recorder in listOf(first, second)) {
            assertEquals(2, recorder.events.size)
            assertEquals("frame 7", (recorder.events[0] as CaptureResultAdapter).tag)
            // An exact class match, not an instanceof check.
            assertEquals(CaptureFailureInfo::class.java, recorder.events[1].javaClass)
        }
    }

    @Test
    fun compositeStateCallbackPassesEachEventToItsCallbacksInOrder() {
        val events = mutableListOf<String>()
        // Three callbacks go in but only two are kept, so the composite leaves out the
        // NoOpStateCallback.
        val composite = CompositeStateCallback(arrayListOf(StateRecorder(events, "a"), NoOpStateCallback(), StateRecorder(events, "b")))
        assertEquals(2, composite.callbacks.size)
        val camera: CameraDevice? = null
        composite.onOpened(camera)
        composite.onError(camera, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE)
        composite.onDisconnected(camera)
        composite.onClosed(camera)
        // Each event reaches a and then b before the next event is delivered, and the error code
        // is passed through unchanged.
        assertEquals(listOf("a opened", "b opened", "a error 4", "b error 4", "a disconnected", "b disconnected", "a closed", "b closed"), events)
    }
}
