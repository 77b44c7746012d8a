// Stand-in for Play services' base binder proxy (not served): interface descriptor and remote binder.
package binder;

import android.os.IBinder;

public class BaseProxy {
    public String descriptor;
    public IBinder remote;
}
