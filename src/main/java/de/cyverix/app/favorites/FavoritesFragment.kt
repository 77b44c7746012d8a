/*
 * Shows one of two modes, chosen by the view model's searchModeActive flag: the favorites list fed
 * by favoritesLiveData and the split-results flow, or the search results that
 * FavoritesSearchAdapter fetches into the view model's searchResult. Query, filter, mode and
 * results live in the view model, so they outlast the view; updateVisibility recomputes every
 * panel from that state and the refresh spinner after each change. Both adapters are created
 * before any observer is registered, since the observers and updateVisibility use them. Removing a
 * favorite shows an undo overlay that a delayed Runnable hides again.
 */
package de.cyverix.app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import de.cyverix.app.R
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.widget.MikaChip
import de.cyverix.app.databinding.FragmentFavoritesBinding
import kotlinx.coroutines.launch

/**
 * The favorites of the meeting with their latest results, and the search for participants to add:
 * a search runs on submit, optionally in one event (the filters), and ends when the query is
 * cleared. A removed favorite can be brought back from the overlay for a few seconds.
 */
class FavoritesFragment : MeetingBaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView; binding throws outside that span, so
     * delayed callbacks go through _binding instead.
     */
    private var _binding: FragmentFavoritesBinding? = null
    val binding get() = _binding!!

    private lateinit var listAdapter: FavoritesListAdapter
    private lateinit var searchAdapter: FavoritesSearchAdapter

    /**
     * One shared instance, so removeCallbacks can cancel a pending hide in removeFavorite and in
     * onDestroyView.
     */
    private val hideRemovedOverlay = Runnable { _binding?.favoriteRemovedOverlay?.visibility = View.GONE }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set here so that onViewCreated can look up the module config and pass the name to
        // checkMenu.
        moduleName = "favorites"
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val module = meetingActivity.meetingConfig?.getModuleByName(moduleName)
        binding.toolbarTitle.text = viewModel.getI18nString(module?.captionTile)
        binding.favoritesNoneSelectedHeadline.text = viewModel.getI18nString(I18N.Key.FAVORITES_HEADLINE_NONE_SELECTED)
        binding.favoritesNoneSelectedContent.text = viewModel.getI18nString(I18N.Key.FAVORITES_CONTENT_NONE_SELECTED)
        binding.noSearchResultHeadline.text = viewModel.getI18nString(I18N.Key.FAVORITES_HEADLINE_NO_RESULT)
        binding.noSearchResultContent.text = viewModel.getI18nString(I18N.Key.FAVORITES_CONTENT_NO_RESULT)
        binding.favoriteRemovedButton.text = viewModel.getI18nString(I18N.Key.FAVORITES_UNDO_REMOVED)

        listAdapter = FavoritesListAdapter(this)
        binding.favListRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.favListRecyclerView.adapter = listAdapter
        searchAdapter = FavoritesSearchAdapter(this)
        binding.participantSearchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.participantSearchRecyclerView.adapter = searchAdapter

        viewModel.favoritesLiveData.observe(viewLifecycleOwner) { favorites ->
            listAdapter.favorites = favorites
            updateVisibility()
        }
        // The same observer goes to addFavoritesObserver and to favoriteIdsLiveData; onDestroyView
        // calls removeFavoritesObservers, and the star of every search row follows these ids.
        val favoriteIdsObserver = Observer<List<String>> { ids -> searchAdapter.favoriteIds = ids }
        viewModel.addFavoritesObserver(favoriteIdsObserver)
        viewModel.favoriteIdsLiveData.observe(viewLifecycleOwner, favoriteIdsObserver)
        viewModel.searchResult.observe(viewLifecycleOwner) { results ->
            searchAdapter.results = results
            // The localized text is a format string that receives the number of results.
            binding.participantSearchAmountResults.text =
                String.format(viewModel.getI18nString(I18N.Key.FAVORITES_AMOUNT_RESULTS), results.size)
            updateVisibility()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED; each map replaces the adapter's
            // and redraws every row.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.splitResultsStateFlow.collect { listAdapter.splitResults = it }
            }
        }

        initSearch()
        initSearchFilters()
        meetingActivity.checkMenu(moduleName!!)
        updateVisibility()
    }

    private fun initSearch() {
        val searchView = binding.toolbarSearchView
        searchView.queryHint = viewModel.getI18nString(I18N.Key.FAVORITES_SEARCH_HINT)
        // Restores the query kept in the view model after the view is rebuilt; false keeps it from
        // being submitted again.
        searchView.setQuery(viewModel.searchQuery, false)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                meetingActivity.hideKeyboard(searchView)
                // A blank submit only hides the keyboard and leaves the mode as it is; the query
                // is stored trimmed, so " 123 " searches "123".
                if (query.isNotBlank()) {
                    viewModel.searchQuery = query.trim()
                    viewModel.searchModeActive = true
                    search()
                }
                // True marks the submit as handled, so the SearchView does not run its own default
                // action.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the field leaves search mode only when it is active; returning false
                // lets the SearchView handle the change as usual.
                if (newText.isBlank() && viewModel.searchModeActive) endSearch()
                return false
            }
        })
        binding.searchSwipeRefresh.setOnRefreshListener { search() }
    }

    /** One chip per event of the meeting, and one for all; the chosen one limits the search. */
    private fun initSearchFilters() {
        val events = meetingActivity.meetingConfig?.global?.events.orEmpty()
        val filters = binding.toolbarSearchFilters
        filters.removeAllViews()
        // With fewer than two events no chips are added, and updateVisibility keeps the filter row
        // hidden because the container has no children.
        if (events.size < 2) return
        val padding = resources.getDimensionPixelSize(R.dimen.search_label_padding)
        (listOf("") + events.keys).forEach { key ->
            val chip = MikaChip(requireContext())
            // The empty key is the chip for all events: events with keys a and b give three chips,
            // all, a and b, and the adapter turns a blank key into no event filter.
            chip.text = if (key.isEmpty()) viewModel.getI18nString(I18N.Key.FAVORITES_SEARCH_FILTER_ALL)
            else viewModel.getI18nString(events[key]?.captionTile ?: key)
            chip.isCheckable = true
            chip.isCloseIconVisible = false
            // Checks the chip stored in the view model, so the choice survives a rebuilt view.
            chip.isChecked = key == viewModel.currentSearchFilter
            chip.setOnClickListener {
                viewModel.currentSearchFilter = key
                // The chips are checkable one by one, so the loop unchecks all others to keep a
                // single choice; it relies on every child being a MikaChip added here.
                for (i in 0 until filters.childCount) {
                    (filters.getChildAt(i) as MikaChip).isChecked = filters.getChildAt(i) === chip
                }
                // Outside search mode the filter is only stored, for the next search.
                if (viewModel.searchModeActive) search()
            }
            filters.addView(chip, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { marginEnd = padding })
        }
    }

    private fun search() {
        // Turning the spinner on before updateVisibility hides the count and the no-result panel
        // while the request runs.
        binding.searchSwipeRefresh.isRefreshing = true
        updateVisibility()
        searchAdapter.search(viewModel.searchQuery, viewModel.currentSearchFilter) {
            // Reads _binding, so the callback does nothing if the view is gone by then.
            _binding?.searchSwipeRefresh?.isRefreshing = false
            updateVisibility()
        }
    }

    private fun endSearch() {
        viewModel.searchModeActive = false
        viewModel.searchQuery = ""
        // Setting the value makes the searchResult observer empty the adapter and reset the count
        // text.
        viewModel.searchResult.value = emptyList()
        updateVisibility()
    }

    /** The favorites (or the hint to add some) outside search mode; the search results in it. */
    private fun updateVisibility() {
        // Returns early before the view exists or after it is destroyed.
        val binding = _binding ?: return
        val searching = viewModel.searchModeActive
        val waiting = binding.searchSwipeRefresh.isRefreshing
        val results = viewModel.searchResult.value.orEmpty()
        val noFavorites = listAdapter.favorites.isEmpty()
        // Not searching: the list when there are favorites, else the hint. Searching: the filter
        // row if it has chips, the refresh layout, and once the spinner stops either the count or
        // the no-result panel.
        binding.favListRecyclerView.visibility = visibleIf(!searching && !noFavorites)
        binding.favoritesNoneSelectedContainer.visibility = visibleIf(!searching && noFavorites)
        binding.toolbarSearchFiltersScrollView.visibility = visibleIf(searching && binding.toolbarSearchFilters.childCount > 0)
        binding.searchSwipeRefresh.visibility = visibleIf(searching)
        binding.participantSearchAmountResults.visibility = visibleIf(searching && !waiting && results.isNotEmpty())
        binding.noSearchResultContainer.visibility = visibleIf(searching && !waiting && results.isEmpty())
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    /** Removes a favorite of the list and offers to undo it for a few seconds. */
    fun removeFavorite(favorite: FavoriteData, name: String) {
        meetingActivity.removeFavorite(favorite.participantId)
        binding.favoriteRemovedTextView.text = String.format(viewModel.getI18nString(I18N.Key.FAVORITES_REMOVED), name)
        // Rebound on every removal, so the undo restores the favorite removed last.
        binding.favoriteRemovedButton.setOnClickListener(FavoritesClickListener(0, this, favorite))
        binding.favoriteRemovedOverlay.visibility = View.VISIBLE
        // Cancelling the pending hide first gives each removal the full delay: removals at 0 s and
        // 3 s hide the overlay at 8 s, not at 5 s.
        binding.favoriteRemovedOverlay.removeCallbacks(hideRemovedOverlay)
        binding.favoriteRemovedOverlay.postDelayed(hideRemovedOverlay, REMOVED_OVERLAY_MS)
    }

    override fun resetScreenView() {
        // When searching, clearing the query already calls endSearch through onQueryTextChange, so
        // the check below then finds the mode off.
        binding.toolbarSearchView.setQuery("", false)
        if (viewModel.searchModeActive) endSearch()
        binding.favListRecyclerView.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.removeFavoritesObservers()
        // Must run before _binding is cleared, since binding throws afterwards.
        binding.favoriteRemovedOverlay.removeCallbacks(hideRemovedOverlay)
        _binding = null
    }

    companion object {
        private const val REMOVED_OVERLAY_MS = 5000L

        /** Undo of the removed overlay: the favorite is added again. */
        @JvmStatic
        fun onFavoriteClick(fragment: FavoritesFragment, favorite: FavoriteData, view: View) {
            // Hides the overlay at once; the pending hide still fires later and only sets GONE
            // again.
            fragment.binding.favoriteRemovedOverlay.visibility = View.GONE
            fragment.meetingActivity.addFavorite(favorite)
        }
    }
}
