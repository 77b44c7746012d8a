package de.cyverix.app.map.fragments

import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import de.cyverix.app.common.data.GeoPositionDataTuple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ma.g_2
import y6.l_2
import y6.m_2
import z8.d_2

fun GoogleMapsFragment.generateAndCachePolyline(
    tuple: GeoPositionDataTuple,
    hashCode: Int,
    polyline: l_2? = null,
) {
    val lineOptions = m_2()

    val line: List<LatLng> = mapDataRepository.getDecodedPolyline(tuple)
    line.forEach {
        lineOptions.add(it)
    }

    // Map calls run on the main thread and are tied to the view lifecycle, so they stop when the
    // view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        // Removes the outdated polyline from the map
        if (polyline != null) {
            try {
                // A RemoteException from the map is rethrown unchecked, as the maps library does.
                polyline.a.n()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        d_2.a().b("Adding # points for fileStartTime: ${line.size} for ${tuple.fileStartTime}")

        Log.d(tag, "Adding # points for fileStartTime: ${line.size} for ${tuple.fileStartTime}")
        // The cache key is participant id plus file start time, matching the lookup in
        // showPolylines; the stored hash lets later calls skip unchanged lines.
        mapViewModel.polylineMap[tuple.idParticipant + tuple.fileStartTime] =
            g_2(hashCode, googleMap!!.b(lineOptions))
        Log.d(tag, "Cached: $hashCode")
    }
}
