/*
 * Shows meetings as rows of name and start date, narrowed by filter(), and passes the id of a
 * tapped meeting to onSelect. items stays the full list and shown holds the visible part, so each
 * filter starts again from all meetings.
 */
package de.cyverix.app.meetings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.databinding.ListItemMeetingsBinding
import de.cyverix.app.favorites.FavoritesMultiClickListener
import de.cyverix.app.meetings.dom.MeetingItem

/** The meetings the server offers, filtered by name; a tap hands the meeting id on. */
class MeetingListAdapter(
    private val items: List<MeetingItem>,
    private val onSelect: (String) -> Unit
) : RecyclerView.Adapter<MeetingListAdapter.Holder>() {

    class Holder(val binding: ListItemMeetingsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Starts as the whole list; getItemCount and onBindViewHolder read only this.
     */
    private var shown = items

    fun filter(query: String?) {
        // A null or blank query keeps every meeting; otherwise the name must contain it, case
        // ignored, and a meeting without a name is dropped: "mar" keeps "Marathon".
        shown = items.filter { query.isNullOrBlank() || it.meeting.name?.contains(query, ignoreCase = true) == true }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ListItemMeetingsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = shown[position]
        holder.binding.meetingsItemTitle.text = item.meeting.name
        holder.binding.meetingsItemShortContent.text = item.meeting.dateStart?.toString("dd.MM.yyyy") ?: ""
        holder.binding.root.setOnClickListener(FavoritesMultiClickListener(1, item, this))
    }

    companion object {
        @JvmStatic
        fun onMeetingClick(item: MeetingItem, adapter: MeetingListAdapter, view: View) {
            adapter.onSelect(item.meeting.id)
        }
    }
}
