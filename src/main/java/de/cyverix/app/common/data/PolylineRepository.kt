package de.cyverix.app.common.data

/** The tracks drawn on the map, cached by key until cleared. */
class PolylineRepository {
    private val polylines = mutableMapOf<String, Any>()

    fun clearData() = synchronized(polylines) { polylines.clear() }
}
