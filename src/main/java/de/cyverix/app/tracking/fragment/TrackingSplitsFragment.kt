/*
 * Shows the logged-in participant's last timed split in the header and lists every split with its
 * time below. The list is rebuilt from the split-result flow, which is collected while the view
 * lives.
 */
package de.cyverix.app.tracking.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.FragmentTrackingSplitsBinding
import kotlinx.coroutines.launch

/** The splits page: the last split passed, then every split with its time. */
class TrackingSplitsFragment : TrackingBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTrackingSplitsBinding.inflate(inflater, container, false)
        binding.trackingInfoLabel0.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_SPLITS)
        viewLifecycleOwner.lifecycleScope.launch {
            loggedInSplitResultData.collect { result ->
                binding.trackingSplitsTvLabel0.text = result?.lastTimedSplit?.name ?: "-"
                binding.trackingSplitsTvContent0.text = result?.lastTimedSplit?.time ?: "-"
                // The list is cleared before it is filled, so the rows of an earlier emission
                // don't pile up.
                binding.bottomLinearLayout.removeAllViews()
                // Every split is listed, not only the timed ones; a split without a time gets an
                // empty right-hand text.
                result?.splits?.forEach { addSplitRow(binding.bottomLinearLayout, it.name, it.time) }
            }
        }
        return binding.root
    }

    companion object {
        fun newInstance(myRaceIndex: Int) = TrackingSplitsFragment().apply { arguments = bundleOf(MY_RACE_INDEX to myRaceIndex) }
    }
}
