/*
 * Puts a capture callback into a list of platform capture callbacks. A callback that already wraps
 * a platform callback is unwrapped, and any other callback is adapted.
 */
package app.camera.callbacks;

import impl.CaptureEventCallback;
import impl.CompositeCaptureEventCallback;

import java.util.ArrayList;

public final class CallbackAdapters
{
	public static void addWrappedCallback(final CaptureEventCallback callback, ArrayList list)
	{
		if (callback instanceof CompositeCaptureEventCallback)
		{
			// Composite callbacks are not unpacked here; this fails with a NullPointerException.
			throw null;
		}
		else if (callback instanceof CaptureCallbackWrapper)
		{
			CaptureCallbackWrapper wrapper = (CaptureCallbackWrapper) callback;
			// Adds the held platform callback itself, so it is not wrapped a second time.
			list.add(wrapper.callback);
		}
		else
		{
			list.add(new CaptureCallbackAdapter(callback));
		}
	}
}
