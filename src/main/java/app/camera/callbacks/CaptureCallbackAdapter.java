/*
 * Bridges platform capture-session events to a CaptureEventCallback. Completed captures are handed
 * on as a result object that carries the request's tag, and failures as a fresh failure info
 * object.
 */
package app.camera.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import impl.CaptureEventCallback;
import support.CaptureFailureInfo;

public final class CaptureCallbackAdapter extends CameraCaptureSession.CaptureCallback
{
	/**
	 * Receives every forwarded event; it is set once in the constructor and is never null.
	 */
	public final CaptureEventCallback callback;

	// ==================================================================
 	// Constructor.
 	// ==================================================================
	public CaptureCallbackAdapter(final CaptureEventCallback captureCallback)
	{
		if (captureCallback == null)
			throw new NullPointerException("cameraCaptureCallback is null");

		callback = captureCallback;
	}

	// ==================================================================
  	// Public methods.
  	// ==================================================================
	@Override
	public final void onCaptureCompleted(final CameraCaptureSession session, final CaptureRequest request, final TotalCaptureResult result)
	{
		super.onCaptureCompleted(session, request, result);
		// The tag set on the original CaptureRequest travels with the result, so the receiver can
		// match the result to the request it made.
		CaptureResultAdapter captureResult = new CaptureResultAdapter(request.getTag(), result);
		callback.onCaptureCompleted(captureResult);
	}

	@Override
	public final void onCaptureFailed(final CameraCaptureSession session, final CaptureRequest request, final CaptureFailure failure)
	{
		super.onCaptureFailed(session, request, failure);
		// Built without the platform CaptureFailure, so none of its details reach the receiver.
		CaptureFailureInfo captureFailure = new CaptureFailureInfo();
		callback.onCaptureFailed(captureFailure);
	}
}
