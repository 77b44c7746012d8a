/*
 * Shows the logged-in participant's time from each timed split to the next. The newest difference
 * goes in the header and every difference is listed as a row. onCreateView collects the
 * split-result flow of TrackingBaseFragment and rebuilds the page on each emission. seconds turns
 * split times into numbers so they can be subtracted.
 */
package de.cyverix.app.tracking.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.FragmentTrackingDiffBinding
import kotlinx.coroutines.launch

/** The differences page: the time taken from each split to the next, the last one on top. */
class TrackingDiffFragment : TrackingBaseFragment() {

    /** Seconds of a race time "H:MM:SS"; null for none. */
    private fun seconds(time: String?): Long? =
        time?.split(":")?.mapNotNull { it.toLongOrNull() }?.takeIf { it.isNotEmpty() }?.fold(0L) { sum, part -> sum * 60 + part }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTrackingDiffBinding.inflate(inflater, container, false)
        binding.trackingInfoLabel0.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_DIFFS)
        // The collection is bound to the view's lifecycle, so it stops with the view and starts
        // again when a new view is created.
        viewLifecycleOwner.lifecycleScope.launch {
            loggedInSplitResultData.collect { result ->
                binding.bottomLinearLayout.removeAllViews()
                // Splits whose time has no numeric part are dropped before pairing, so the splits
                // on either side of an untimed one are paired. For example, seconds("1:02:03")
                // folds 1, 2, 3 into (1*60+2)*60+3 = 3723.
                val timed = result?.splits.orEmpty().filter { seconds(it.time) != null }
                val diffs = timed.zipWithNext { a, b -> b.name to "+" + AppUtils.convertSecondsToTimeString(seconds(b.time)!! - seconds(a.time)!!) }
                diffs.forEach { (name, diff) -> addSplitRow(binding.bottomLinearLayout, name, diff) }
                // Fewer than two timed splits give no diffs, so the header shows "-".
                binding.trackingDiffTvLabel0.text = diffs.lastOrNull()?.first ?: "-"
                binding.trackingDiffTvContent0.text = diffs.lastOrNull()?.second ?: "-"
            }
        }
        return binding.root
    }

    companion object {
        fun newInstance(myRaceIndex: Int) = TrackingDiffFragment().apply { arguments = bundleOf(MY_RACE_INDEX to myRaceIndex) }
    }
}
