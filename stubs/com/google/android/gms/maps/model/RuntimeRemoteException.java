// Stand-in for Google Maps (play-services-maps needs Google Play services to render): the unchecked wrapper of a RemoteException from the map service.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
