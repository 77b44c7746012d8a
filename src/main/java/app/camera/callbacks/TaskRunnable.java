package app.camera.callbacks;

import android.app.job.JobParameters;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import androidx.camera.core.CameraControl;
import androidx.camera.core.l0_2$d;
import androidx.camera.core.r1_2;
import androidx.camera.core.y0_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import async.AsyncResult;
import chaining.FutureChains;
import components.LazyValues;
import config.RequestOptions;
import futures.CallbackFutures;
import impl.CaptureEventCallback;
import impl.CaptureRequestSpec;
import impl.FrozenOptions;
import impl.ImageSource;
import impl.OptionMap;
import impl.PendingEntry;
import impl.PendingTracker;
import impl.SessionSettings;
import impl.UseCaseRegistry;
import inject.ValueProvider;
import support.Helpers;

/**
 * Mode picks the task; target and argument must have the types that case casts to, or run throws
 * ClassCastException.
 */
public final class TaskRunnable implements Runnable
{
	public final int mode;
	public final Object target;
	public final Object argument;

	// ==================================================================
 	// Constructor.
 	// ==================================================================
	public TaskRunnable(int mode, Object target, Object argument)
	{
		this.mode = mode;
		this.target = target;
		this.argument = argument;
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
				((CameraControls)target).submitCaptureRequests((List)argument);
				break;
				
			case 1: 
			{
				final CameraControls owner = (CameraControls)target;
		        final CallbackFutures.ResultSetter completer = (CallbackFutures.ResultSetter)argument;
		        
			    final AutoFocusControl state = owner.focusControl;
			    // An inactive control fails the completer instead of sending a trigger; with a
			    // null completer the call does nothing.
			    if (!state.active)
				{
			        if (completer != null)
			            completer.fail(new CameraControl.OperationCanceledException("Camera is not active."));					
				}
				else
				{
				    final CaptureRequestSpec.Builder builder = new CaptureRequestSpec.Builder();
				    builder.templateType = 1;
				    builder.useRepeatingSurface = true;
				    final OptionMap config = OptionMap.create();
				    // Value 1 is CONTROL_AF_TRIGGER_START, which starts one autofocus scan.
				    config.insertOption(RequestOptions.keyOf(CaptureRequest.CONTROL_AF_TRIGGER), Integer.valueOf(1));
				    builder.addImplementationOptions(new RequestOptions(FrozenOptions.from(config)));
				    // The completer is not settled here; it goes to the request's capture
				    // callback.
				    builder.addCaptureCallback(new CompleterCaptureCallback(completer));
				    state.cameraControl.submitCaptureRequests(Collections.singletonList(builder.build()));
				}
				
				break;
			}

			case 2: 
				((CaptureEventCallback)target).onCaptureCompleted((androidx.camera.core.impl.CameraCaptureResult)argument);
				break;

			case 3: 
			{
				final CameraInstance cameraCore = (CameraInstance)target;
				final r1_2 useCase = (r1_2)argument;
				final UseCaseRegistry attachState = cameraCore.useCaseAttachState;
				cameraCore.debugLog("Use case " + useCase + " ACTIVE", null);
				try
				{
					// Joins h() and the hash code as strings, e.g. "A" and 42 give "A42", so two
					// instances of one use case get separate entries.
					final String key = useCase.h() + useCase.hashCode();
					final SessionSettings useCaseEventConfig = useCase.b;

					final HashMap attachedUseCases = attachState.attachedUseCases;
					UseCaseRegistry.Info info = (UseCaseRegistry.Info) attachedUseCases.get( key );
					// The first activation creates the entry; later ones reuse it and keep the
					// config it was created with.
					if ( info == null )
					{
						info = new UseCaseRegistry.Info( useCaseEventConfig );
						attachedUseCases.put( key, info );
					}
					info.active = true;
					
					attachState.updateUseCase(useCase.h() + useCase.hashCode(), useCase.b);
				    cameraCore.updateSessionConfig();
				}
				catch(NullPointerException exception)
				{
					cameraCore.debugLog("Failed to set already detached use case active", null);
				}

				break;
			}

			case 4: 
			{
				final Surface surface = (Surface)target;
				final SurfaceTexture surfaceTexture = (SurfaceTexture)argument;
				
				boolean enabled = CameraInstance.enabled;
				surface.release();
				surfaceTexture.release();
				break;
			}

			case 5: 
			{
			    final androidx.camera.core.t_2 provider = (androidx.camera.core.t_2)target;
				final CallbackFutures.ResultSetter completer = (CallbackFutures.ResultSetter)argument;
			    AsyncResult shutdown;
				// Under provider.b: ordinal 0 finishes at once, 1 refuses, 2 creates the one
				// shutdown future, and later states reuse provider.l, so repeated calls share it.
				synchronized (provider.b) 
				{
				    int state = StateOrdinals.ordinal(provider.k);
				    switch (state) 
				    {
				        case 0:
				            provider.k = 4;
					        shutdown = FutureChains.immediate(null);
					        break;

				        case 1:
				            throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
					        
				        case 2:
				            provider.k = 4;
						    provider.l = CallbackFutures.create(new androidx.camera.core.m_2(provider));
						    // Falls through to use the shutdown future just created.

				    	default: 
						    shutdown = provider.l;
						    break;
				    }
				}
			    // Propagation runs outside the lock, on the thread that completes the shutdown.
			    FutureChains.propagate(true, shutdown, completer, Helpers.directExecutor());
			    break;
			}

			case 6: 
			{
			    final androidx.camera.core.l0_2.i_2 noOp = (androidx.camera.core.l0_2.i_2)target;
			    final androidx.camera.core.u0_2 image = (androidx.camera.core.u0_2)argument;
			    final androidx.camera.core.l0_2.l_2 imageAnalyzer = (l0_2$d)noOp.e;
			    // The analysis task is handed to an executor rather than run on this thread.
			    imageAnalyzer.this$0.k.execute(new androidx.camera.core.w0_2(image, imageAnalyzer.val$a, image.Y().c(), imageAnalyzer.val$b, imageAnalyzer.val$c));
			    break;
			}

			case 7: 
			{
			    final y0_2 imageProxy = (y0_2)target;
			    final ImageSource.Listener listener2 = (ImageSource.Listener)argument;
			    listener2.onImageAvailable(imageProxy);
			    break;
			}

			case 8: 
			{
				final PendingTracker pool = (PendingTracker)target;
				final PendingEntry entry = (PendingEntry)argument;
				
				synchronized (pool.lock) 
				{
				    // Removing the last entry completes the completer with null and clears it and
				    // the future, all under pool.lock.
				    pool.pending.remove(entry);
				    if( pool.pending.isEmpty() ) 
				    {
						pool.completer.complete(null);
					    pool.completer = null;
					    pool.future = null;
				    }
				}
				break;
			}

			case 11: 
			{
			    final JobInfoSchedulerService jobInfoService = (JobInfoSchedulerService)target;
			    final JobParameters jobParameters = (JobParameters)argument;
			    int i1 = JobInfoSchedulerService.i;
			    // false tells the platform that the job is finished and needs no reschedule.
			    jobInfoService.jobFinished(jobParameters, false);
			    break;
			}

			default: 
			{
			    final LazyValues worker = (LazyValues)target;
			    final ValueProvider future2 = (ValueProvider)argument;
			    
			    // Until values exists, providers are queued; after that each one is resolved at
			    // once with get(), still under the worker lock.
			    synchronized (worker) 
			    {
				    if (worker.values == null)
				    {
				        worker.pendingProviders.add(future2);
				    }
				    else
				    {
				        worker.values.add(future2.get());
				    }
			    }
			    
			    break;
			}

		}
	}
}
