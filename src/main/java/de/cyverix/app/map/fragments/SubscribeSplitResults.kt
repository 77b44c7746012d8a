package de.cyverix.app.map.fragments

import android.util.Log
import de.cyverix.app.common.dom.SplitResultData
import w6.a_2

private suspend fun GoogleMapsFragment.subscribeSplitResults(googleMap: a_2) {
    viewModel.splitResultsStateFlow.collect {
        Log.d(tag, "new splitResults: updating or generating event markers")
        // Only participants listed in mapViewModel get event markers; others in the results are
        // ignored.
        mapViewModel.participantIds.forEach { participantId ->
            it[participantId]?.let {
                updateOrGenerateEventMarker(it)
            }
        }

        // The click listener is set again on every emission.
        setOnMarkerClickListener(googleMap)
    }
}
