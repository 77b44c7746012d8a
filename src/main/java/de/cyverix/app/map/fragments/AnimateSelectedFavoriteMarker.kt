package de.cyverix.app.map.fragments

import y6.g_2

/**
 * Sets the marker value to 1.0 on the given event marker.
 */
private suspend fun animateSelectedFavoriteMarker(eventMarker: g_2) =
    eventMarker.f(1.0F)
