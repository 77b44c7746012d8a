/*
 * Carries one of several unrelated jobs as a Runnable: run() branches on taskType and casts target
 * and payload to the types that branch expects, so a mismatched pair fails with ClassCastException
 * only when run. The jobs are running a serial worker's task, updating a session's metering
 * region, and detaching camera use cases, then closing or reconfiguring the camera. Others release
 * a surface and its texture, forward a result or a surface request, or wait for a surface to
 * terminate. The rest schedule a profile write, or complete a future or a completion source with
 * the outcome of a call.
 */
package app.runner;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.UseCase;
import androidx.camera.core.Preview;
import androidx.camera.core.c_2;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Preconditions;
import androidx.profileinstaller.ProfileInstallerInitializer;

import async.CompletionSource;

import camera.CameraController;
import camera.RepeatingMetering;
import camera.SessionState;
import camera.StateUtils;

import futures.TaskFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;


import usecase.AttachState;
import usecase.ResultSource;

public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch in run(); 0 through 8 have their own cases and any other value falls to
     * the default branch, which completes a CompletionSource.
     */
    public final int taskType;
    /**
     * The object a branch acts on; the type it must have depends on taskType, as does the type of
     * payload.
     */
    public final Object target;
    public final Object payload;

    /**
     * Fixes taskType at 8, so run() executes the runnable and completes the runner with null or
     * with the thrown Exception.
     */
    public DispatchTask(Runnable runnable, TaskFuture.Runner runner) {
        this.taskType = 8;
        this.payload = runnable;
        this.target = runner;
    }

    public DispatchTask(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                SerialTaskRunner.Worker worker = (SerialTaskRunner.Worker) this.target;
                Runnable runnable = (Runnable) this.payload;
                worker.getClass();
                // finishTask sits in finally so the worker is told the task ended even when the
                // runnable throws; the exception still propagates out of run().
                try {
                    runnable.run();
                    return;
                } finally {
                    worker.finishTask();
                }
            case 1:
                SessionState sessionState = (SessionState) this.target;
                // The region is stored before refresh() so the refresh uses the new rectangle.
                sessionState.region = (Rect) this.payload;
                sessionState.refresh();
                return;
            case 2:
                CameraController cameraController = (CameraController) this.target;
                Collection<? extends UseCase> collection = (Collection) this.payload;
                cameraController.getClass();
                boolean deviceClosed = false;
                ArrayList arrayList = new ArrayList();
                // Only use cases the attach state reports as attached are detached and collected;
                // the rest are skipped, so detaching the same use case twice does nothing the
                // second time.
                for (UseCase useCase : collection) {
                    AttachState attachState = cameraController.attachState;
                    // The key is the use case name with the hash code appended, and it must match the
                    // key used when the use case was attached.
                    String key = useCase.getName() + useCase.hashCode();
                    // A key with no entry counts as not attached.
                    if (attachState.entries.containsKey(key) ? ((AttachState.Entry) attachState.entries.get(key)).attached : false) {
                        cameraController.attachState.detach(useCase.getName() + useCase.hashCode());
                        arrayList.add(useCase);
                    }
                }
                // If nothing was detached, there is no notification, session change or close.
                if (!arrayList.isEmpty()) {
                    cameraController.logMessage("Use cases [" + TextUtils.join(", ", arrayList) + "] now DETACHED for camera", null);
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            UseCase useCase2 = (UseCase) it.next();
                            if (useCase2 instanceof Preview) {
                                cameraController.control.getClass();
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Detach listeners are notified through the main-thread executor.
                    CameraXExecutors.mainThreadExecutor().execute(new UseCasesDetachedNotifier(arrayList));
                    cameraController.notifyUseCasesChanged();
                    // With no use case left attached, the camera is deactivated, capture is reset
                    // and a fresh session is created before closing; how it closes depends on the
                    // state ordinal.
                    if (cameraController.attachState.attachedUseCases().isEmpty()) {
                        cameraController.control.setActive(false);
                        cameraController.resetCapture(false);
                        cameraController.session = cameraController.sessionFactory.create();
                        cameraController.logMessage("Closing camera.", null);
                        int stateOrdinal = StateUtils.ordinal(cameraController.state);
                        // Ordinal 1: the device must already be null, else checkState throws
                        // IllegalStateException; then state 1 is set again.
                        if (stateOrdinal == 1) {
                            if (cameraController.device == null) {
                                deviceClosed = true;
                            }
                            Preconditions.checkState(deviceClosed, null);
                            cameraController.setState(1);
                            return;
                        } else if (stateOrdinal != 3) {
                            if (stateOrdinal != 2) {
                                if (stateOrdinal != 5) {
                                    // Any ordinal other than 1, 2, 3 or 5 is only logged and the
                                    // close is ignored.
                                    cameraController.logMessage("close() ignored due to being in state: ".concat(StateUtils.name(cameraController.state)), null);
                                    return;
                                }
                            }
                            // Ordinals 2 and 5 cancel any pending reopen and move to state 5; only
                            // when the cancel succeeded must the camera be releasable, and then
                            // finishClose runs.
                            boolean cancelled = cameraController.reopener.cancel();
                            cameraController.setState(5);
                            if (cancelled) {
                                Preconditions.checkState(cameraController.canRelease(), null);
                                cameraController.finishClose();
                                return;
                            }
                            return;
                        } else {
                            // Ordinal 3: move to state 5 and close the camera device.
                            cameraController.setState(5);
                            cameraController.closeCamera(false);
                            return;
                        }
                    } else {
                        // Some use cases remain attached: the session config is rebuilt and
                        // capture is reset, and a session is opened only when state is 4.
                        cameraController.updateSessionConfig();
                        cameraController.resetCapture(false);
                        if (cameraController.state == 4) {
                            cameraController.openSession();
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                Surface surface = (Surface) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                // The log line depends on the DEBUG flag, but both objects are released either
                // way.
                if (RepeatingMetering.DEBUG) {
                    Log.d("MeteringRepeating", "Release metering surface and surface texture");
                }
                surface.release();
                surfaceTexture.release();
                return;
            case 4:
                c_2 result = (c_2) this.target;
                ResultSource.Listener listener = (ResultSource.Listener) this.payload;
                result.getClass();
                listener.onResult(result);
                return;
            case 5:
                ((Preview.SurfaceProvider) this.target).onSurfaceRequested((SurfaceRequest) this.payload);
                return;
            case 6:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                String stackTrace = (String) this.payload;
                deferrableSurface.getClass();
                try {
                    // get() blocks this thread until the termination future completes; any failure
                    // is logged with the captured stack trace string and rethrown as an
                    // IllegalArgumentException that wraps the cause.
                    deferrableSurface.getTerminationFuture().get();
                    Log.d("DeferrableSurface", "Surface terminated(" + deferrableSurface + ")");
                    return;
                } catch (Exception e) {
                    Log.e("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + stackTrace);
                    throw new IllegalArgumentException("DeferrableSurface terminated with unexpected exception.", e);
                }
            case 7:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context appContext = (Context) this.payload;
                profileInstallerInitializer.getClass();
                // Math.max(1000, 1) is 1000, so nextInt gives 0 to 999 and the write is posted to
                // an asynchronous main-looper handler 5000 to 5999 ms later.
                Handler handler = Handler.createAsync(Looper.getMainLooper());
                int max = Math.max(1000, 1);
                handler.postDelayed(new BackgroundProfileWriter(appContext), 5000 + new Random().nextInt(max));
                return;
            case 8:
                Runnable runnable2 = (Runnable) this.payload;
                TaskFuture.Runner runner = (TaskFuture.Runner) this.target;
                // Only Exception is caught and handed to the runner; an Error still propagates out
                // of run().
                try {
                    runnable2.run();
                    runner.set(null);
                    return;
                } catch (Exception e) {
                    runner.setException(e);
                    return;
                }
            default:
                com.google.firebase.messaging.p_2 request = (com.google.firebase.messaging.p_2) this.target;
                CompletionSource completion = (CompletionSource) this.payload;
                request.getClass();
                // Either outcome of the target's call completes the source, a returned value as
                // the result or an Exception as the failure, so such an exception is not thrown
                // from run().
                try {
                    completion.setResult(request.a());
                    return;
                } catch (Exception e) {
                    completion.setException(e);
                    return;
                }
        }
    }
}
