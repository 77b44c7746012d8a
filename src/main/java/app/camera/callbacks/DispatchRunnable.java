/*
 * Runnable that hands a boolean to one of two targets. For mode 0 the target is a SessionHandle,
 * updated while holding its lock; for any other mode it is a StateMonitor, updated without taking
 * a lock here.
 */
package app.camera.callbacks;

import state.StateMonitor;

public final class DispatchRunnable implements Runnable
{
	public final int mode;
	public final Object target;
	public final boolean flag;

	// ==================================================================
 	// Constructor.
 	// ==================================================================
	public DispatchRunnable(int mode, Object target, boolean flag)
	{
		this.mode = mode;
		this.target = target;
		this.flag = flag;
	}


	// ==================================================================
 	// Public methods.
 	// ==================================================================
	@Override
	public final void run()
	{
		switch(mode)
		{
			case 0: 
			{
				final SessionHandle session = (SessionHandle)target;
				// Holding session.lock serialises this update with other code that takes that
				// lock, such as storing the release completer.
				synchronized (session.lock)
				{
					session.update(flag);
				}
				break;
			}

			default: 
			{
				final StateMonitor monitor = (StateMonitor)target;
				monitor.update(flag);
				break;
			}
		}
	}
}
