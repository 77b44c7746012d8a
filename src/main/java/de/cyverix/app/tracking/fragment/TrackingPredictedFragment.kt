/*
 * Shows the logged-in participant's predicted finish time and a row for each predicted split. Both
 * come from the split-result flow, collected while the view lives. The headline uses the net
 * finish time, then the last predicted split's time, and shows "-" when there is neither.
 */
package de.cyverix.app.tracking.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.FragmentTrackingPredictedBinding
import kotlinx.coroutines.launch

/** The predictions page: the predicted finish time, then each split ahead with its predicted time. */
class TrackingPredictedFragment : TrackingBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTrackingPredictedBinding.inflate(inflater, container, false)
        binding.trackingInfoLabel0.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_PREDICTED)
        binding.trackingPredictTvLabel0.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_FINISHTIME)
        viewLifecycleOwner.lifecycleScope.launch {
            loggedInSplitResultData.collect { result ->
                binding.trackingPredictTvContent0.text = result?.finishTimeNet ?: result?.getLastPredictedSplit()?.time ?: "-"
                // The rows are cleared on every emission; otherwise each update would add the rows
                // again below the old ones.
                binding.bottomLinearLayout.removeAllViews()
                // There are no rows when there is no result or it has no predicted splits.
                result?.predictedSplits?.forEach { addSplitRow(binding.bottomLinearLayout, it.name, it.time) }
            }
        }
        return binding.root
    }

    companion object {
        fun newInstance(myRaceIndex: Int) = TrackingPredictedFragment().apply { arguments = bundleOf(MY_RACE_INDEX to myRaceIndex) }
    }
}
