package de.cyverix.app.map.fragments

import com.google.android.gms.maps.model.Marker

internal suspend fun hideFavoriteMarkers(
    entry: Map.Entry<String, Pair<Marker?, Marker?>>,
) {
    // Both entries of the pair may be null; each present marker is hidden.
    entry.value.first?.isVisible = false
    entry.value.second?.isVisible = false
}
