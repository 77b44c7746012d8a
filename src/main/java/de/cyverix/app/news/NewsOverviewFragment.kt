/*
 * Lists the feeds of one news module as checkable chips and shows the items of the chosen feed in
 * a list. Each chip gets its own collector, which renames the chip after its feed's category.
 * showCategory keeps a single items collector and cancels the previous one, so only the chosen
 * feed fills the adapter. The adapter and categoryIndex live on the fragment, so they outlast a
 * recreated view.
 */
package de.cyverix.app.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import de.cyverix.app.common.widget.MikaChip
import de.cyverix.app.databinding.FragmentNewsOverviewBinding
import de.cyverix.app.news.dom.NewsItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A news module: one chip per feed (category), the items of the chosen feed below. */
class NewsOverviewFragment : NewsBaseFragment() {

    private var _binding: FragmentNewsOverviewBinding? = null
    private val binding get() = _binding!!
    private val adapter = NewsAdapter(this)
    /**
     * The chosen feed; onViewCreated shows it again, and openItem passes it to the details screen.
     */
    private var categoryIndex = 0
    private var itemsJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNewsOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = moduleName ?: return
        binding.toolbar.title.text = viewModel.getI18nString(getModule()?.captionTile)
        binding.newsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.newsRecyclerView.adapter = adapter
        repeat(viewModel.getRssFeedsByModule(name).size) { index ->
            val chip = MikaChip(requireContext()).apply {
                isCheckable = true
                // Until its feed loads, each chip shows a number counted from one: three feeds
                // show 1, 2 and 3.
                text = (index + 1).toString()
                setOnClickListener { showCategory(index) }
            }
            binding.newsCategoryChipList.addView(chip)
            // the chip is named after its feed once the feed is loaded
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.getRssFeedByCategory(name, index).collect { items -> items.firstOrNull()?.category?.let { chip.text = it } }
            }
        }
        showCategory(categoryIndex)
        meetingActivity.checkMenu(name)
        askForPushNotificationsIfNeeded()
    }

    private fun showCategory(index: Int) {
        categoryIndex = index
        // Checks only the tapped chip and unchecks the rest; the cast relies on the list holding
        // only the chips added in onViewCreated.
        binding.newsCategoryChipList.children.forEachIndexed { i, chip -> (chip as MikaChip).isChecked = i == index }
        itemsJob?.cancel()
        itemsJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getRssFeedByCategory(moduleName ?: return@launch, index).collect { adapter.items = it }
        }
    }

    /** Shows the details of [item] of the chosen feed. */
    fun openItem(item: NewsItem) {
        // The details screen finds the item by this hashCode, which the data class derives from
        // all of its fields.
        meetingActivity.navigateToNewsItemByHash(moduleName ?: return, categoryIndex, item.hashCode())
    }

    override fun resetScreenView() {
        binding.newsRecyclerView.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The job itself ends with the view's lifecycle scope; dropping the reference lets a new
        // view start without it.
        itemsJob = null
        _binding = null
    }
}
