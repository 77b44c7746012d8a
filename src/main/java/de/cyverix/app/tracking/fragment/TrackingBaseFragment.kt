package de.cyverix.app.tracking.fragment

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.databinding.TrackingSplitRowBinding
import de.cyverix.app.tracking.TrackingGpsService
import de.cyverix.app.tracking.dom.MyRace
import de.cyverix.app.tracking.dom.RaceInfoData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** A page of the tracking screen: the race of the "myRaceIndex" argument for the logged-in participant. */
abstract class TrackingBaseFragment : MeetingBaseFragment() {

    /**
     * Throws when the meeting config or its tracking module is missing.
     */
    val module: TrackingModule
        get() = meetingActivity.meetingConfig!!.trackingModule!!

    /**
     * Null when the index lies outside the configured races or none are configured;
     * requireArguments throws without arguments, so build pages through newInstance.
     */
    val myRace: MyRace?
        get() = module.content?.myRaces?.getOrNull(requireArguments().getInt(MY_RACE_INDEX))

    val mikaApplication: MikaApplication
        get() = meetingActivity.mikaApplication

    /** The split results of the logged-in participant as they come. */
    val loggedInSplitResultData: Flow<SplitResultData?>
        get() = viewModel.loginId?.let { viewModel.getSplitResultStateFlow(it) } ?: flowOf(null)

    /** Distance, pace and speed as the tracking measures them on the device. */
    val raceInfoData: LiveData<RaceInfoData?>
        get() = TrackingGpsService.raceInfoData

    /** Stops what the page updates while the tracking screen is hidden. */
    open fun cleanUp() {}

    /** A row of two texts (a split and its time) added to [list]. */
    protected fun addSplitRow(list: ViewGroup, left: String?, right: String?) {
        // One container per row; the two-argument inflate attaches the binding's views to it.
        val row = LinearLayout(requireContext())
        list.addView(row)
        TrackingSplitRowBinding.inflate(layoutInflater, row).apply {
            trackingSplitRowLeft.text = left
            trackingSplitRowRight.text = right
        }
    }

    companion object {
        /**
         * Argument key shared by every page's newInstance and by [myRace].
         */
        const val MY_RACE_INDEX = "myRaceIndex"
    }
}
