package de.cyverix.app.map.fragments

import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import de.cyverix.app.common.data.GeoPositionDataTuple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun GoogleMapsFragment.generateAndCachePolyline(
    tuple: GeoPositionDataTuple,
    hashCode: Int,
    polyline: Polyline? = null,
) {
    val lineOptions = PolylineOptions()

    val line: List<LatLng> = mapDataRepository.getDecodedPolyline(tuple)
    line.forEach {
        lineOptions.add(it)
    }

    // Map calls run on the main thread and are tied to the view lifecycle, so they stop when the
    // view is destroyed. Called on the main thread, the polyline is cached at once, so the caller
    // finds it for the user location marker.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
        // Removes the outdated polyline from the map
        if (polyline != null) {
            try {
                // A RemoteException from the map is rethrown unchecked, as the maps library does.
                polyline.remove()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        FirebaseCrashlytics.getInstance().log("Adding # points for fileStartTime: ${line.size} for ${tuple.fileStartTime}")

        Log.d(tag, "Adding # points for fileStartTime: ${line.size} for ${tuple.fileStartTime}")
        // The cache key is participant id plus file start time, matching the lookup in
        // showPolylines; the stored hash lets later calls skip unchanged lines.
        mapViewModel.polylineMap[tuple.idParticipant + tuple.fileStartTime] =
            Pair(hashCode, googleMap!!.addPolyline(lineOptions))
        Log.d(tag, "Cached: $hashCode")
    }
}
