// Stand-in for a Play services client's Api constant (not served).
package service;

import com.google.android.gms.common.api.a_2;

public final class ServiceApi {
    public static final a_2 API = new a_2();
}
