// Stand-in for CameraX's CameraInternal as an entry of the CameraRepository release set (renamed).
package impl;

public class PendingEntry {
}
