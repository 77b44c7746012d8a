/*
 * Runnable for camera and background work whose mode picks both what target and argument are cast
 * to and what runs. Several branches complete or fail a CallbackFutures result setter passed as
 * the argument. Three branches take a lock owned by the target (the CameraX init lock, the tracker
 * lock, or the LazyValues object itself) before touching shared fields. Instances are built
 * elsewhere, for example by TriggerListener, and posted to an executor, so each branch runs on
 * that executor's thread.
 */
package app.camera.callbacks;

import android.app.job.JobParameters;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import androidx.camera.core.CameraControl;
import androidx.camera.core.AnalysisTask;
import androidx.camera.core.AnalysisUseCase;
import androidx.camera.core.CameraXState;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ShutdownResolver;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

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
import impl.OptionMap;
import impl.PendingEntry;
import impl.PendingTracker;
import impl.UseCaseRegistry;
import inject.ValueProvider;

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
			    // When the control is inactive no request is sent, and the completer, if one was
			    // given, fails at once with OperationCanceledException.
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
				    // The single implementation option sets CONTROL_AF_TRIGGER to 1 on a request
				    // that reuses the repeating surface.
				    config.insertOption(RequestOptions.keyOf(CaptureRequest.CONTROL_AF_TRIGGER), Integer.valueOf(1));
				    builder.addImplementationOptions(new RequestOptions(FrozenOptions.from(config)));
				    // Hands the completer to a capture callback on the request, so this branch
				    // returns without settling it.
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
				final UseCase useCase = (UseCase)argument;
				final UseCaseRegistry attachState = cameraCore.useCaseAttachState;
				cameraCore.debugLog("Use case " + useCase + " ACTIVE", null);
				try
				{
					// Joins the name and the hash code as strings, e.g. "A" and 42 give "A42", so two
					// instances of one use case get separate entries.
					final String key = useCase.getName() + useCase.hashCode();
					final SessionConfig useCaseEventConfig = useCase.getSessionConfig();

					final HashMap attachedUseCases = attachState.attachedUseCases;
					// Reuses the existing entry for this key if there is one, so activating twice
					// keeps a single entry and only sets its flag again.
					UseCaseRegistry.Info info = (UseCaseRegistry.Info) attachedUseCases.get( key );
					if ( info == null )
					{
						info = new UseCaseRegistry.Info( useCaseEventConfig );
						attachedUseCases.put( key, info );
					}
					info.active = true;
					
					attachState.updateUseCase(key, useCaseEventConfig);
				    cameraCore.updateSessionConfig();
				}
				catch(NullPointerException exception)
				{
					// Any NullPointerException from the steps above is logged and not rethrown;
					// steps before the failing one stay applied.
					cameraCore.debugLog("Failed to set already detached use case active", null);
				}

				break;
			}

			case 4: 
			{
				final Surface surface = (Surface)target;
				final SurfaceTexture surfaceTexture = (SurfaceTexture)argument;
				
				surface.release();
				surfaceTexture.release();
				break;
			}

			case 5: 
			{
			    final CameraXState cameraX = (CameraXState)target;
				final CallbackFutures.ResultSetter completer = (CallbackFutures.ResultSetter)argument;
			    AsyncResult shutdown;
				// Under the init lock: ordinal 0 finishes at once, 1 refuses, 2 creates the one
				// shutdown future, and later states reuse that future, so repeated calls share it.
				synchronized (cameraX.initializeLock) 
				{
				    int state = StateOrdinals.ordinal(cameraX.initState);
				    switch (state) 
				    {
				        case 0:
				            cameraX.initState = 4;
					        shutdown = FutureChains.immediate(null);
					        break;

				        case 1:
				            // Throws out of run itself and leaves the completer untouched.
				            throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
					        
				        case 2:
				            cameraX.initState = 4;
						    cameraX.shutdownFuture = CallbackFutures.create(new ShutdownResolver(cameraX));
						    // Falls through to use the shutdown future just created.

				    	default: 
						    shutdown = cameraX.shutdownFuture;
						    break;
				    }
				}
			    // Runs outside the lock, so the completer is never settled while initializeLock is
			    // held. The true flag here differs from the false passed in
			    // MultiCallbackHandler.attach.
			    FutureChains.propagate(true, shutdown, completer, CameraXExecutors.directExecutor());
			    break;
			}

			case 6: 
			{
			    final AnalysisUseCase.CallbackHolder holder = (AnalysisUseCase.CallbackHolder)target;
			    final ImageProxy image = (ImageProxy)argument;
			    final AnalysisUseCase.AnalyzerLambda imageAnalyzer = (AnalysisUseCase.Analyzer)holder.analyzer;
			    // The rotation is read from the image now, on this thread. It is passed with the
			    // image and three values held by the analyzer to a task on the analyzer's
			    // executor.
			    imageAnalyzer.this$0.executor.execute(new AnalysisTask(image, imageAnalyzer.val$a, image.getImageInfo().getRotationDegrees(), imageAnalyzer.val$b, imageAnalyzer.val$c));
			    break;
			}

			case 7: 
			{
			    final ImageReaderProxy imageReader = (ImageReaderProxy)target;
			    final ImageReaderProxy.OnImageAvailableListener listener2 = (ImageReaderProxy.OnImageAvailableListener)argument;
			    // Calls the listener directly on this thread, with the reader as the source.
			    listener2.onImageAvailable(imageReader);
			    break;
			}

			case 8: 
			{
				final PendingTracker pool = (PendingTracker)target;
				final PendingEntry entry = (PendingEntry)argument;
				
				synchronized (pool.lock) 
				{
				    // The completer fires only when the last pending entry is removed. For
				    // example, with two entries the first removal does nothing more, and the
				    // second completes with null and clears completer and future.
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
			    // Passing false tells the job scheduler the job is done and should not be
			    // rescheduled.
			    jobInfoService.jobFinished(jobParameters, false);
			    break;
			}

			default: 
			{
			    final LazyValues worker = (LazyValues)target;
			    final ValueProvider future2 = (ValueProvider)argument;
			    
			    synchronized (worker) 
			    {
				    // While values is null, the provider is queued unresolved. Once values exists,
				    // the provider's value is fetched here under the same lock and added.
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
