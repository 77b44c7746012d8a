/*
 * Holds a platform capture callback behind the CaptureEventCallback type, so CallbackAdapters can
 * pull it back out unchanged instead of adapting it again.
 */
package app.camera.callbacks;

import android.hardware.camera2.CameraCaptureSession;

import impl.CaptureEventCallback;

public final class CaptureCallbackWrapper extends CaptureEventCallback
{
	public final CameraCaptureSession.CaptureCallback callback;

	// ==================================================================
 	// Constructor.
 	// ==================================================================
	public CaptureCallbackWrapper(final CameraCaptureSession.CaptureCallback captureCallback)
	{
		if (captureCallback == null)
			throw new NullPointerException("captureCallback is null");

		callback = captureCallback;
	}
}
