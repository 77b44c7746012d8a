package de.cyverix.app.map.fragments

import com.google.android.gms.maps.model.Marker

/**
 * Makes the given event marker fully opaque.
 */
internal suspend fun animateSelectedFavoriteMarker(eventMarker: Marker) {
    eventMarker.alpha = 1.0F
}
