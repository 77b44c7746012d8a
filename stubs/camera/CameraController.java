// Stand-in for CameraX's Camera2CameraImpl (camera-camera2, internal) as DispatchTask's detach reads it:
// attach state, control, state (Camera2CameraImpl.InternalState 1..8), session and the close steps,
// each kept as state.
package camera;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import usecase.AttachState;

public class CameraController {
    public final AttachState attachState = new AttachState();
    public final SessionState control = new SessionState();
    public int state = 1;
    public Object device;
    public Object session = new Object();
    public final SessionFactory sessionFactory = new SessionFactory();
    public final Reopener reopener = new Reopener();
    /**
     * Each close or session step method below only appends its own name here. It does not close
     * the camera or open a capture session as Camera2CameraImpl does.
     */
    public final List<String> steps = new ArrayList<>();

    public static class SessionFactory {
        public Object create() {
            return new Object();
        }
    }

    public static class Reopener {
        public boolean cancel() {
            return true;
        }
    }

    public void logMessage(String message, Throwable error) {
        Log.d("Camera2CameraImpl", message, error);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void notifyUseCasesChanged() {
        steps.add("notifyUseCasesChanged");
    }

    public void resetCapture(boolean abort) {
        steps.add("resetCapture");
    }

    public boolean canRelease() {
        return true;
    }

    public void finishClose() {
        steps.add("finishClose");
    }

    public void closeCamera(boolean abort) {
        steps.add("closeCamera");
    }

    public void updateSessionConfig() {
        steps.add("updateSessionConfig");
    }

    public void openSession() {
        steps.add("openSession");
    }
}
