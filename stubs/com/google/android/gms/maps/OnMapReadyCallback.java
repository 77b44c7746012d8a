// Stand-in for Google Maps (play-services-maps needs Google Play services to render): the callback of MapView.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
