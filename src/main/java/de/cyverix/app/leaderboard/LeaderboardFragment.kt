package de.cyverix.app.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.dom.Filter
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.network.findParticipants
import de.cyverix.app.common.widget.MikaChip
import de.cyverix.app.databinding.FragmentLeaderboardBinding
import de.cyverix.app.databinding.ListItemDropdownFilterBinding
import de.cyverix.app.favorites.FavoritesTutorialClickListener
import de.cyverix.app.leaderboard.dom.Leader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * A leaderboard module: the participants of an event, optionally of one age group, ranked by their
 * time at a split. The event is chosen by the chips of the filter bar, split and age group by the
 * dropdowns; the selections are kept in the view model.
 */
class LeaderboardFragment : MeetingBaseFragment() {

    private var _binding: FragmentLeaderboardBinding? = null
    private val binding get() = _binding!!
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLeaderboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val module = meetingActivity.meetingConfig?.getModuleByName(moduleName)
        binding.toolbar.title.text = viewModel.getI18nString(module?.captionTile)
        binding.leaderboardNoResults.text = viewModel.getI18nString(I18N.Key.LEADERBOARD_NO_RESULTS)
        binding.leaderboardResultsList.layoutManager = LinearLayoutManager(requireContext())
        moduleName?.let { meetingActivity.checkMenu(it) }
        showFilters()
        loadLeaders()
    }

    /** The event chips, and the split and age group dropdowns of the selected event. */
    private fun showFilters() {
        val events = meetingActivity.meetingConfig?.global?.events ?: emptyMap()
        val selection = viewModel.filterSelectionIndex
        // The event items are the map's keys in iteration order, the same order the chip indexes
        // below follow.
        viewModel.leaderboardFilterItems["event"] = events.keys.toList()
        // Kept when already chosen; else the first default event, or the first event when none is
        // default (indexOfFirst gives -1).
        selection.getOrPut("event") { events.values.indexOfFirst { it.isDefault }.coerceAtLeast(0) }
        val event = events[viewModel.getSelectedItemKey("event")]
        viewModel.eventSplitList = event?.splits ?: emptyList()
        val ageGroups = event?.ageGroups ?: emptyList()
        viewModel.leaderboardFilterItems["ageGroup"] = ageGroups

        binding.filterBar.removeAllViews()
        events.entries.forEachIndexed { index, (key, item) ->
            val chip = MikaChip(requireContext())
            chip.text = viewModel.getI18nString(item.captionTile, key)
            chip.isCheckable = true
            chip.isChecked = index == selection["event"]
            chip.setOnClickListener(FavoritesTutorialClickListener(1, this, Filter("event", index)))
            binding.filterBar.addView(chip)
        }

        binding.dropdownFilters.removeAllViews()
        addDropdown("split", I18N.Key.LEADERBOARD_FILTER_SPLIT, viewModel.eventSplitList.map { it.name ?: it.key })
        // The age group list has no entry for "all", the first item here (see getSelectedItemKey).
        addDropdown("ageGroup", I18N.Key.LEADERBOARD_FILTER_AGE_GROUP,
            listOf(viewModel.getI18nString(I18N.Key.LEADERBOARD_ALL_AGE_GROUPS)) + ageGroups)
    }

    private fun addDropdown(key: String, title: I18N.Key, items: List<String>) {
        val row = ListItemDropdownFilterBinding.inflate(layoutInflater, binding.dropdownFilters, true)
        row.header.text = viewModel.getI18nString(title)
        val dropdown = row.autoCompleteTextView
        dropdown.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, items))
        // A new key starts at 0, the first item; for age groups that is the "all" entry.
        val selected = viewModel.filterSelectionIndex.getOrPut(key) { 0 }
        // An index past the list shows no text instead of throwing.
        dropdown.setText(items.getOrNull(selected), false)
        dropdown.setOnClickListener { dropdown.showDropDown() }
        dropdown.setOnItemClickListener { _, _, position, _ ->
            viewModel.filterSelectionIndex[key] = position
            loadLeaders()
        }
    }

    /** Asks the server for the selected event and age group and ranks them at the selected split. */
    private fun loadLeaders() {
        // Without a meeting id nothing is requested and the progress bar stays as it was.
        val meetingId = viewModel.meetingId ?: return
        val app = meetingActivity.mikaApplication
        val eventKey = viewModel.getSelectedItemKey("event")
        val ageGroup = viewModel.getSelectedItemKey("ageGroup")
        val splitKey = viewModel.getSelectedItemKey("split")
        binding.leaderboardProgressBar.visibility = View.VISIBLE
        binding.leaderboardNoResults.visibility = View.GONE
        // Cancels the previous request so a slower earlier answer cannot replace the result of the
        // newer selection.
        loadJob?.cancel()
        // Tied to the view lifecycle, so the job ends with the view and never touches a released
        // binding.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // A null answer counts as no participants, which shows the no-results text.
            val results = withContext(Dispatchers.IO) { app.findParticipants(meetingId, eventKey = eventKey, ageGroup = ageGroup) ?: emptyList() }
            viewModel.leaders = rank(results, splitKey)
            showLeaders()
        }
    }

    private fun showLeaders() {
        binding.leaderboardProgressBar.visibility = View.GONE
        binding.leaderboardNoResults.visibility = if (viewModel.leaders.isEmpty()) View.VISIBLE else View.GONE
        binding.leaderboardResultsList.adapter = LeaderboardListAdapter(viewModel.leaders, meetingActivity)
    }

    override fun resetScreenView() {
        binding.leaderboardResultsList.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /** An event chip: select the event and start over at its first split and all age groups. */
        @JvmStatic
        fun onFilterClick(fragment: LeaderboardFragment, filter: Filter, view: View) {
            val selection = fragment.viewModel.filterSelectionIndex
            selection[filter.key] = filter.index
            // Split and age group indexes of the previous event may not fit the new one, so both
            // start over.
            selection["split"] = 0
            selection["ageGroup"] = 0
            fragment.showFilters()
            fragment.loadLeaders()
        }

        /**
         * The participants who passed the split, fastest first, each with the gap to the first;
         * those without a time there are left out.
         */
        private fun rank(results: List<SplitResultData>, splitKey: String?): List<Leader> {
            // Participants lacking the split, or with a time that does not parse, are dropped
            // here.
            val timed = results.mapNotNull { result ->
                val time = result.splits?.firstOrNull { it.key == splitKey }?.time ?: return@mapNotNull null
                val seconds = toSeconds(time) ?: return@mapNotNull null
                Triple(result, time, seconds)
            }.sortedBy { it.third }
            // The 0 only applies to an empty list, where nothing is mapped.
            val best = timed.firstOrNull()?.third ?: 0
            // Gap example: best 01:02:03 (3723 s), this one 01:05:00 (3900 s) gives "+00:02:57".
            return timed.mapIndexed { index, (result, time, seconds) ->
                Leader(index + 1, result.idParticipant, result.displayName, time,
                    if (index == 0) null else "+" + formatSeconds(seconds - best))
            }
        }

        /** "HH:MM:SS" in seconds; null when it is not a time. */
        private fun toSeconds(time: String): Int? {
            // One part that is not an integer makes the whole result null, so "" gives null.
            val parts = time.split(":").map { it.toIntOrNull() ?: return null }
            // Base-60 fold: "1:02:03" gives (1*60+2)*60+3 = 3723; "05:30" counts as minutes and
            // seconds, 330.
            return parts.fold(0) { total, part -> total * 60 + part }
        }

        /**
         * Hours are not wrapped: 90061 s prints "25:01:01". Locale.ROOT keeps ASCII digits.
         */
        private fun formatSeconds(seconds: Int): String =
            String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
