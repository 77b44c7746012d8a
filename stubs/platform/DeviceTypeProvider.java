// Stand-in for firebase-common's LibraryVersionComponent.VersionExtractor (not served), renamed.
package platform;

import android.content.Context;

public interface DeviceTypeProvider {
    String getDeviceType(Context context);
}
