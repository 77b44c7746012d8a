/*
 * Syncs map polylines with position tuples, cached by participant id plus file start time. A line
 * is drawn only when its cache entry is missing or its content hash changed. After the last tuple,
 * the user location marker moves to the first point of that tuple's cached line.
 */
package de.cyverix.app.map.fragments

import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.RuntimeRemoteException
import de.cyverix.app.common.data.GeoPositionDataTuple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun GoogleMapsFragment.showPolylines(list: List<GeoPositionDataTuple>?) {
    list?.iterator()?.let {
        while (it.hasNext()) {
            val tuple = it.next()

            // The hash covers the encoded polyline, so a new encoding under the same key gives a
            // new hash and forces a redraw.
            val hashCode = (tuple.idParticipant + tuple.fileStartTime + tuple.encodedPolyline).hashCode()
            if (mapViewModel.polylineMap.containsKey(tuple.idParticipant + tuple.fileStartTime)) {
                val existingHashCode =
                    mapViewModel.polylineMap[tuple.idParticipant + tuple.fileStartTime]?.first
                val existingPolyline =
                    mapViewModel.polylineMap[tuple.idParticipant + tuple.fileStartTime]?.second

                // Equal hashes mean the cached line already matches, so nothing is redrawn.
                if (existingHashCode != hashCode) {
                    Log.d(
                        tag,
                        "Hash not equals, redoing polyline"
                    )
                    generateAndCachePolyline(tuple, hashCode, existingPolyline)
                }
            } else {
                Log.d(tag,
                    "No cache of polyline available: $hashCode"
                )
                generateAndCachePolyline(tuple, hashCode)
            }
            // Only the last tuple moves the location marker; a null or empty list does nothing.
            if (!it.hasNext()) {
                Log.d(tag, "GeoPosition update")
                // If the cache entry is still missing here, for example when the draw was not run
                // at once, the marker is not moved.
                mapViewModel.polylineMap[tuple.idParticipant + tuple.fileStartTime]?.second?.let {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        try {
                            // Points of the cached polyline
                            val points = try {
                                it.points
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                            // An empty point list makes first() throw, which the catch below
                            // handles.
                            updateOrGenerateUserLocationMarker(
                                tuple.idParticipant,
                                points.first()
                            )
                        } catch (exception: Exception) {
                            // Failures are reported and logged, not rethrown, so the coroutine
                            // ends quietly.
                            viewModel.sendFirebaseEventForException(
                                "GoogleMapsFragment.showPolyline",
                                exception
                            )
                            Log.e(tag, exception.stackTraceToString())
                        }
                    }

                }
            }
        }
    }
}
