package de.cyverix.app.map.fragments

import com.google.android.gms.maps.model.Marker

internal suspend fun hideFavoriteMarkers(
    it: Map.Entry<String, Pair<Marker?, Marker?>>,
) {
    // Both entries of the pair may be null; each present marker is hidden.
    it.value.first?.isVisible = false
    it.value.second?.isVisible = false
}
