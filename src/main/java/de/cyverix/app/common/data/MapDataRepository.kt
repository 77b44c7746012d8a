package de.cyverix.app.common.data

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** Turns the server's encoded polylines into map points, and measures them. */
class MapDataRepository {

    fun getDecodedPolyline(tuple: GeoPositionDataTuple): List<LatLng> = decode(tuple.encodedPolyline)

    /** Decodes the encoded polyline format (five-digit coordinates, deltas in 5-bit chunks). */
    fun decode(encoded: String): List<LatLng> {
        val points = mutableListOf<LatLng>()
        var index = 0
        var lat = 0
        var lng = 0
        // Reads one signed delta: each char minus 63 gives 5 bits, low bits first; 0x20 set means
        // more follow. 'A' gives +1, '@' gives -1.
        fun next(): Int {
            var result = 0
            var shift = 0
            var b: Int
            do {
                // A string that ends inside a value, or after a latitude without its longitude,
                // throws.
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            // Odd means negative: 3 becomes -2, 4 becomes 2.
            return if (result and 1 != 0) (result shr 1).inv() else result shr 1
        }
        while (index < encoded.length) {
            // Each value is a delta from the previous point; the first starts from 0.
            lat += next()
            lng += next()
            // Units of 1e-5 degrees: 3850000 becomes 38.5.
            points.add(LatLng(lat / 1e5, lng / 1e5))
        }
        return points
    }

    /** The distance in km from the first point to each point. */
    fun cumulativeKm(points: List<LatLng>): List<Double> {
        // Same size as points with 0 first; empty for no points.
        var total = 0.0
        return points.mapIndexed { i, point ->
            if (i > 0) total += distanceKm(points[i - 1], point)
            total
        }
    }

    /** The point [km] along the line, between the two points around it; the end when beyond. */
    fun pointAt(points: List<LatLng>, distances: List<Double>, km: Double): LatLng? {
        if (points.isEmpty()) return null
        // distances must be cumulativeKm of the same points: ascending and the same size.
        val i = distances.indexOfFirst { it >= km }
        // -1 means km lies beyond the end, giving the last point; 0 means at or before the start,
        // giving the first.
        if (i <= 0) return if (i == 0) points.first() else points.last()
        // Here distances[i-1] < km <= distances[i], so the divisor is positive. With 1.0 and 2.0
        // km and km 1.25, f = 0.25.
        val f = (km - distances[i - 1]) / (distances[i] - distances[i - 1])
        val a = points[i - 1]
        val b = points[i]
        return LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f)
    }

    /**
     * Haversine distance on a sphere of radius 6371 km.
     */
    private fun distanceKm(a: LatLng, b: LatLng): Double {
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS_KM * asin(sqrt(h))
    }

    companion object {
        private const val EARTH_RADIUS_KM = 6371.0
    }
}
