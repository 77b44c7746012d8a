/*
 * Fans camera device state events out to a list of platform state callbacks. The constructor
 * copies the given list once and drops NoOpStateCallback entries. Each event method then calls the
 * kept callbacks in list order with the same arguments.
 */
package app.camera.callbacks;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;

public final class CompositeStateCallback extends CameraDevice.StateCallback
{
    public final ArrayList callbacks = new ArrayList();

    // ==================================================================
  	// Constructor.
  	// ==================================================================
    public CompositeStateCallback(final ArrayList stateCallbacks)
    {
        for(Object obj : stateCallbacks)
        {
        	// Any entry that is neither a NoOpStateCallback nor a StateCallback makes this cast
        	// throw ClassCastException during construction. An empty input, or one with only no-op
        	// entries, leaves the list empty, so every event is ignored.
        	if(!(obj instanceof NoOpStateCallback))
        		callbacks.add((CameraDevice.StateCallback)obj);
        }
    }

    // ==================================================================
 	// Public methods.
 	// ==================================================================
    @Override
    public final void onOpened(CameraDevice cameraDevice)
    {
        for(Object obj : callbacks)
        	((CameraDevice.StateCallback)obj).onOpened(cameraDevice);
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice)
    {
        for(Object obj : callbacks)
        	((CameraDevice.StateCallback)obj).onDisconnected(cameraDevice);
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int i)
    {
        for(Object obj : callbacks)
        	((CameraDevice.StateCallback)obj).onError(cameraDevice, i);
    }

    @Override
    public final void onClosed(CameraDevice cameraDevice)
    {
        for(Object obj : callbacks)
        	((CameraDevice.StateCallback)obj).onClosed(cameraDevice);
    }
}
