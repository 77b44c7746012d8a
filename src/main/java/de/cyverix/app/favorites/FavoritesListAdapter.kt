package de.cyverix.app.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.databinding.ListItemFavoriteBinding

/**
 * The favorites of the meeting, each with its latest split result. A tap opens the participant on
 * the map; the star removes the favorite, which the screen offers to undo.
 */
class FavoritesListAdapter(private val fragment: FavoritesFragment) :
    RecyclerView.Adapter<FavoritesListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ListItemFavoriteBinding) : RecyclerView.ViewHolder(binding.root)

    var favorites: List<FavoriteData> = emptyList()
        set(value) {
            field = value
            /**
             * Any new list rebinds every row; there is no diffing.
             */
            notifyDataSetChanged()
        }

    var splitResults: Map<String, SplitResultData> = emptyMap()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = favorites.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val favorite = favorites[position]
        // Null when the participant has no result yet; the row then falls back to the favorite's
        // stored data.
        val result = splitResults[favorite.participantId]
        // Every row here is a favorite, so the star always shows as active and a tap on it
        // removes.
        holder.binding.showParticipant(fragment, favorite, result, true)
        holder.binding.root.setOnClickListener(FavoritesTutorialClickListener(0, this, favorite))
        holder.binding.listItemFavListImgRight.setOnClickListener {
            fragment.removeFavorite(favorite, displayName(favorite, result))
        }
    }

    companion object {
        /** A tap on a favorite: the participant on the map. */
        @JvmStatic
        fun onFavoriteClick(adapter: FavoritesListAdapter, favorite: FavoriteData, view: View) {
            adapter.fragment.meetingActivity.navigateToMap(favorite.participantId)
        }
    }
}
