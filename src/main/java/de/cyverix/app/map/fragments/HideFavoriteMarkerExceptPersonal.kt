package de.cyverix.app.map.fragments

import ma.g_2

private suspend fun hideFavoriteMarkers(
    it: Map.Entry<String, g_2<y6.g_2?, y6.g_2?>>,
) {
    // Both entries of the pair may be null; each present marker is set to false.
    it.value.i?.e(false)
    it.value.t?.e(false)
}
