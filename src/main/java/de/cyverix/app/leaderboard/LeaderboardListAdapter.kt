/*
 * Binds each Leader of the given list to a leaderboard row. A tap goes through
 * LeaderboardClickListener with code 0 to onLeaderClick, which opens the activity's map for that
 * participant. The item count is the list's size, and rows are rebound by position from the same
 * list.
 */
package de.cyverix.app.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.databinding.ListItemLeaderboardBinding
import de.cyverix.app.leaderboard.dom.Leader

/** The ranked leaders: rank, name, time at the split and gap to the first; a tap shows the leader on the map. */
class LeaderboardListAdapter(private val leaders: List<Leader>, private val meetingActivity: MeetingActivity) :
    RecyclerView.Adapter<LeaderboardListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ListItemLeaderboardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemLeaderboardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = leaders.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val leader = leaders[position]
        val binding = holder.binding
        // The rank is shown in the initials badge; for example, rank 3 shows as "3".
        binding.listItemLeaderboardimgLeft.setInitials(leader.rank.toString())
        binding.listItemLeaderboardName.text = leader.name
        binding.listItemLeaderboardSplitTime.text = leader.time
        // The gap is null for the first leader, so that row's gap field stays empty.
        binding.listItemLeaderboardSplitDiff.text = leader.gap
        // A fresh listener on every bind, so a recycled row always targets the leader now bound to
        // it.
        binding.root.setOnClickListener(LeaderboardClickListener(0, leader, this))
    }

    companion object {
        @JvmStatic
        fun onLeaderClick(leader: Leader, adapter: LeaderboardListAdapter, view: View) {
            // Passes the participant id, which Leader declares non-null, unlike the name.
            adapter.meetingActivity.navigateToMap(leader.participantId)
        }
    }
}
