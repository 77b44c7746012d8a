package de.cyverix.app.common.data

import de.cyverix.app.MikaApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The participants' GPS tracks drawn on the map, downloaded and cached by participant until cleared. */
class PolylineRepository(private val app: MikaApplication) {
    private val polylines = mutableMapOf<String, List<GeoPositionDataTuple>>()

    fun clearData() = synchronized(polylines) { polylines.clear() }

    /** The track pieces of a participant: the cached ones first, then every 30 s what the server has. */
    fun getBy(idParticipant: String, idMeeting: String): Flow<List<GeoPositionDataTuple>> = flow {
        // Keyed by meeting and participant, so one participant in two meetings keeps separate
        // tracks.
        val key = "$idMeeting.$idParticipant"
        synchronized(polylines) { polylines[key] }?.let { emit(it) }
        // Runs until the collector cancels.
        while (true) {
            // When fetch gives null, nothing is emitted and the cached value stands until the next
            // try 30 s later.
            app.fetch(app.apiClient.getTracks(idMeeting, idParticipant))?.let {
                synchronized(polylines) { polylines[key] = it }
                emit(it)
            }
            delay(30_000)
        }
    }.flowOn(Dispatchers.IO)
}
