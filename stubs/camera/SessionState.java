// Stand-in for CameraX's Camera2CameraControlImpl (camera-camera2, internal) as DispatchTask reads it:
// crop region, refresh and active state.
package camera;

import android.graphics.Rect;

public class SessionState {
    public Rect region;
    public int refreshes;
    public boolean active = true;

    public void refresh() {
        refreshes++;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
