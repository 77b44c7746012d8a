/*
 * Builds the tracking tutorial screen. It colours the toolbar, background and tab dots from the
 * tracking module config, then fills a ViewPager with tutorial pages filtered by a device pattern.
 * The pager is built only once a split result exists for the logged-in user: either at once, or
 * when the view model's flow first emits a non-null value. The binding is set in onCreateView and
 * cleared in onDestroyView, and every method here that touches views needs it set. Each selected
 * page sends a screen-view event, and the filtered screen list is stored in the view model.
 */
package de.cyverix.app.tracking

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.cyverix.app.R
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.databinding.FragmentTutorialBinding
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class TutorialFragment : MeetingBaseFragment() {

    private var _binding: FragmentTutorialBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private fun initTheme() {
        // Without a login id nothing is themed and no pager is built. This return also guards the
        // later loginId!! calls.
        if (viewModel.loginId.isNullOrBlank()) {
            return
        }
        meetingActivity.meetingConfig?.let {
            it.trackingModule?.let { trackingModule ->
                val primaryColor = trackingModule.getColor(29, Color.BLACK)
                val toolbarTextColor = trackingModule.getColor(26, Color.LTGRAY)
                val lightStatusBar = trackingModule.lightStatusBar
                val modulesTabBar = meetingActivity.meetingConfig?.global?.modulesTabBar
                // Stays false when the config, the global section or the list is null, so the
                // toolbar flag below is then true.
                val inModulesTabBar = modulesTabBar?.contains("tracking") == true
                val toolbarConfig = ToolbarConfig(primaryColor, toolbarTextColor, lightStatusBar, !inModulesTabBar)
                initToolbar(binding.toolbar, toolbarConfig)
                binding.toolbarTitle.setTextColor(trackingModule.getColor(30, Color.DKGRAY))
                binding.toolbarTitle.text = viewModel.getI18nString(trackingModule.captionTile, "*** Tutorial ***")
                binding.root.setBackgroundColor(trackingModule.getColor(21, Color.LTGRAY))
                binding.tutorialTabDots.setBackgroundColor(trackingModule.getColor(21, Color.DKGRAY))
                // Selected and unselected dots get different module colours. initAdapter sets the
                // starting tints with the same two colour keys, treating the first tab as
                // selected.
                binding.tutorialTabDots.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.icon?.setTint(trackingModule.getColor(25, Color.LTGRAY))
                    }
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.icon?.setTint(trackingModule.getColor(24, Color.LTGRAY))
                    }
                })
                binding.tutorialPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageSelected(position: Int) {
                        // moduleName is set before initTheme runs, so selecting the third page
                        // sends "tracking.tutorial.2".
                        viewModel.sendFirebaseScreenViewEvent("$moduleName.tutorial.$position")
                    }
                    override fun onPageScrollStateChanged(state: Int) {}
                })
                if (viewModel.isLatestSplitResultAvailable(viewModel.loginId!!)) {
                    initAdapter(trackingModule)
                } else {
                    // The collection is tied to the view lifecycle. It runs while the view is at
                    // least STARTED and ends with the view.
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            viewModel.getSplitResultStateFlow(viewModel.loginId!!).collect {
                                if (it != null) {
                                    initAdapter(trackingModule)
                                    // Cancelling the launched coroutine, not only this
                                    // collection, stops a second adapter being built when the flow
                                    // emits again or the view is started again.
                                    this@launch.cancel()
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    fun initAdapter(trackingModule: TrackingModule) {
        val filteredList = mutableListOf<MyRaceTutorialScreen>()
        trackingModule.content?.tutorialScreens?.also {
            for (tutorialScreen in it) {
                // Screens with a null or blank filter are always kept. Otherwise Pattern.matches
                // needs the whole id to match, e.g. maker "Maker", model "Phone X" on SDK 34 gives
                // "maker-phonex-34".
                if (!tutorialScreen.filterAndroid.isNullOrBlank()) {
                    val currentId = "${Build.MANUFACTURER}-${Build.MODEL}-${Build.VERSION.SDK_INT}".replace(" ", "").lowercase()
                    if (Pattern.matches(tutorialScreen.filterAndroid, currentId).not()) {
                        continue
                    }
                }
                filteredList.add(tutorialScreen)
            }
        }
        // The adapter receives only the page count, while the filtered list itself goes to the
        // view model.
        binding.tutorialPager.adapter = TutorialPagerAdapter(childFragmentManager, filteredList.size)
        viewModel.tutorialScreenList = filteredList
        // Must run after the adapter is set. With autoRefresh false, the tabs are made once from
        // the current adapter, one per page. Their titles are empty, so they show only the icons
        // added below.
        binding.tutorialTabDots.setupWithViewPager(binding.tutorialPager, false)
        for (index in 0 until binding.tutorialTabDots.tabCount) {
            val tab = binding.tutorialTabDots.getTabAt(index)
            if (tab != null) {
                tab.icon = ResourcesCompat.getDrawable(resources, R.drawable.tab_selector, null)
                // The pager starts on page 0, so the first dot gets the selected colour and the
                // rest the unselected one.
                tab.icon?.setTint(trackingModule.getColor(if (index == 0) 24 else 25, Color.LTGRAY))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentTutorialBinding.inflate(inflater, container, false)
        // Must be set before initTheme, whose page listener builds event names from it.
        moduleName = "tracking"

        initTheme()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment holds none after its view is gone.
        _binding = null
    }

    override fun resetScreenView() {
        binding.tutorialPager.currentItem = 0
    }

    fun showNextPage() {
        // On the last page, ViewPager clamps the index, so the pager stays where it is.
        binding.tutorialPager.currentItem += 1
    }
}
