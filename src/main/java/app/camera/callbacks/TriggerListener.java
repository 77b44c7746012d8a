/*
 * Starts a camera trigger when a callback future attaches its result setter. It posts the matching
 * runnable to the owner's executor with that setter and returns a label naming the trigger. Mode 0
 * posts a ControlRunnable; any other mode posts TaskRunnable mode 1, the autofocus request branch.
 */
package app.camera.callbacks;

import futures.CallbackFutures;

public final class TriggerListener implements CallbackFutures.Attacher
{
	public final int mode;
	public final CameraControls owner;

	// ==================================================================
 	// Constructor.
 	// ==================================================================
	public TriggerListener(CameraControls p, int mode)
	{
		this.mode = mode;
		owner = p;
	}

	// ==================================================================
  	// Public methods.
  	// ==================================================================
	@Override
	public final String attach(CallbackFutures.ResultSetter completer)
	{
		switch(mode) 
		{
			case 0:
				owner.executor.execute(new ControlRunnable(0, owner, completer));
			    return "triggerAePrecapture";
				
			default:
				owner.executor.execute(new TaskRunnable(1, owner, completer));
			    return "triggerAf";
		}
	    
	}
}
