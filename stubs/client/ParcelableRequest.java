// Stand-in for a Play services SafeParcelable request (not served).
package client;

import android.os.Parcel;

public interface ParcelableRequest {
    void writeToParcel(Parcel parcel, int flags);
}
