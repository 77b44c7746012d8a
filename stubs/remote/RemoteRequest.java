// Stand-in for Play services' RemoteCall (not served), renamed.
package remote;

import com.google.android.gms.common.api.Api;

public interface RemoteRequest {
    void sendRequest(Api.Client client, Object completion);
}
