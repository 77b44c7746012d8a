// Stand-in for a Google Maps marker (play-services-maps needs Google Play services): keeps what the
// app sets on it.
package com.google.android.gms.maps.model;

public final class Marker {
}
