// Stand-in for Play services' RemoteCall (not served), renamed.
package remote;

import com.google.android.gms.common.api.a_2;

public interface RemoteRequest {
    void sendRequest(a_2.e client, Object completion);
}
