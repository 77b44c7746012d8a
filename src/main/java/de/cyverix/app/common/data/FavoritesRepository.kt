/*
 * Keeps one state flow per meeting, filled from the store on first use. Each change is written
 * back to the store while holding a lock on that flow, so reading, changing and saving happen
 * together.
 */
package de.cyverix.app.common.data

import android.content.Context
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The favorites of each meeting, kept in SharedPreferences and offered as flows. */
class FavoritesRepository(context: Context) {
    private val store = PrefsStore(context, "favorites")
    private val listType = object : TypeToken<List<FavoriteData>>() {}.type
    private val flows = mutableMapOf<String, MutableStateFlow<List<FavoriteData>>>()

    /**
     * Locking the map keeps two callers from creating two flows for the same meeting.
     */
    private fun flow(meetingId: String) = synchronized(flows) {
        flows.getOrPut(meetingId) { MutableStateFlow(store.read(meetingId, listType) ?: emptyList()) }
    }

    private fun update(meetingId: String, change: (List<FavoriteData>) -> List<FavoriteData>) {
        val flow = flow(meetingId)
        synchronized(flow) {
            flow.value = change(flow.value)
            store.write(meetingId, flow.value)
        }
    }

    /**
     * Drops any entry of the same participant before appending, so [A, B] stored with a new A
     * becomes [B, A].
     */
    fun storeFavorite(favorite: FavoriteData) =
        update(favorite.meetingId) { list -> list.filter { it.participantId != favorite.participantId } + favorite }

    fun removeFavorite(meetingId: String, participantId: String) =
        update(meetingId) { list -> list.filter { it.participantId != participantId } }

    fun getAll(meetingId: String): Flow<List<FavoriteData>> = flow(meetingId)

    fun getAllIds(meetingId: String): Flow<List<String>> = flow(meetingId).map { list -> list.map { it.participantId } }

    /**
     * Reads the current value once, without collecting the flow.
     */
    fun getAllIdsStatic(meetingId: String): List<String> = flow(meetingId).value.map { it.participantId }
}
