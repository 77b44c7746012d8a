// Stand-in for CameraX's SessionConfig (camera-core) as renamed in TaskRunnable.
package impl;

public class SessionSettings {
}
