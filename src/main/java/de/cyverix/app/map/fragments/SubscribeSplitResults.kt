/*
 * Each emitted split result map updates or creates event markers for known participant ids that
 * have an entry, then sets the marker click listener on the map again.
 */
package de.cyverix.app.map.fragments

import android.util.Log
import de.cyverix.app.common.dom.SplitResultData
import com.google.android.gms.maps.GoogleMap

internal suspend fun GoogleMapsFragment.subscribeSplitResults(googleMap: GoogleMap) {
    viewModel.splitResultsStateFlow.collect {
        Log.d(tag, "new splitResults: updating or generating event markers")
        mapViewModel.participantIds.forEach { participantId ->
            it[participantId]?.let {
                updateOrGenerateEventMarker(it)
            }
        }

        setOnMarkerClickListener(googleMap)
    }
}
