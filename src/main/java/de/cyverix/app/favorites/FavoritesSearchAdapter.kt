package de.cyverix.app.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.network.findParticipants
import de.cyverix.app.databinding.ListItemFavoriteBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The participants the results server finds for the search of the favorites screen. A tap opens
 * one on the map; its star adds it to the favorites or removes it.
 */
class FavoritesSearchAdapter(private val fragment: FavoritesFragment) :
    RecyclerView.Adapter<FavoritesSearchAdapter.ViewHolder>() {

    class ViewHolder(val binding: ListItemFavoriteBinding) : RecyclerView.ViewHolder(binding.root)

    var results: List<FavoriteData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var favoriteIds: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var searchJob: Job? = null

    /**
     * Asks the server for the participants matching [query] (in the event [eventKey], when not
     * blank), puts them in the view model's search result and then calls [onDone]; an older
     * search still running is dropped.
     */
    fun search(query: String, eventKey: String, onDone: () -> Unit) {
        val viewModel = fragment.viewModel
        // Without a meeting id it returns at once and onDone is not called.
        val meetingId = viewModel.meetingId ?: return
        val app = fragment.meetingActivity.mikaApplication
        // A cancelled job stops at the end of withContext, so its results never overwrite newer
        // ones and its onDone is skipped.
        searchJob?.cancel()
        // Bound to the view lifecycle: the search is cancelled when the view is destroyed.
        searchJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            // findParticipants blocks, so it runs on the IO dispatcher.
            val found = withContext(Dispatchers.IO) {
                app.findParticipants(meetingId, query, eventKey.ifBlank { null })
            }
            // A failed request gives an empty list, shown the same as no match.
            viewModel.searchResult.value = found.orEmpty().map {
                FavoriteData(it.idParticipant, meetingId, it.displayName, it.displayNameShort, it.club, it.eventKey)
            }
            onDone()
        }
    }

    override fun getItemCount(): Int = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val favorite = results[position]
        // Search rows carry no live result; the star reflects whether the id is among the
        // favorites.
        holder.binding.showParticipant(fragment, favorite, null, favorite.participantId in favoriteIds)
        holder.binding.root.setOnClickListener(FavoritesMultiClickListener(0, this, favorite))
        // Binds the position, not the item; onPositionClick looks it up again and ignores a
        // position past the list.
        holder.binding.listItemFavListImgRight.setOnClickListener(FavoritesPositionClickListener(this, position, 0))
    }

    companion object {
        /** A tap on a result: the participant on the map. */
        @JvmStatic
        fun onFavoriteClick(adapter: FavoritesSearchAdapter, favorite: FavoriteData, view: View) {
            adapter.fragment.meetingActivity.navigateToMap(favorite.participantId)
        }

        /** The star of the result at [position]: adds it to the favorites, or removes it. */
        @JvmStatic
        fun onPositionClick(adapter: FavoritesSearchAdapter, position: Int, view: View) {
            val favorite = adapter.results.getOrNull(position) ?: return
            val activity = adapter.fragment.meetingActivity
            // The new favorite ids come back through the observer, which rebinds the star.
            if (favorite.participantId in adapter.favoriteIds) {
                activity.removeFavorite(favorite.participantId)
            } else {
                activity.addFavorite(favorite)
            }
        }
    }
}
