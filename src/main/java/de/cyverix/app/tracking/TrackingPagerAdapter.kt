/*
 * Supplies the tracking screen's pages. Each MyRace entry becomes one page fragment whose class is
 * chosen by the entry's type, and the fragment is given only its list position.
 */
package de.cyverix.app.tracking

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.cyverix.app.tracking.dom.MyRace
import de.cyverix.app.tracking.dom.MyRaceType
import de.cyverix.app.tracking.fragment.TrackingBaseFragment
import de.cyverix.app.tracking.fragment.TrackingDiffFragment
import de.cyverix.app.tracking.fragment.TrackingInfoFragment
import de.cyverix.app.tracking.fragment.TrackingPredictedFragment
import de.cyverix.app.tracking.fragment.TrackingSplitsFragment

/**
 * The pages live in the tracking screen's child fragment manager, so their parent is the screen.
 */
internal class TrackingPagerAdapter(
    fragment: Fragment,
    private val myRaceList: List<MyRace>
) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = myRaceList.size
    override fun createFragment(position: Int): TrackingBaseFragment {
        // getOrNull stops a position outside the list from throwing. Such a position, like an
        // entry with a null type, falls to the else branch and gets an info page, the same as
        // INFO.
        return when(myRaceList.getOrNull(position)?.type) {
            MyRaceType.PREDICTED -> TrackingPredictedFragment.newInstance(position)
            MyRaceType.DIFFS -> TrackingDiffFragment.newInstance(position)
            MyRaceType.SPLITS -> TrackingSplitsFragment.newInstance(position)
            MyRaceType.INFO -> TrackingInfoFragment.newInstance(position)
            else -> TrackingInfoFragment.newInstance(position)
        }
    }
}
