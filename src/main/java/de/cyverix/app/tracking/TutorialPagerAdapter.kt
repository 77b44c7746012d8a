/*
 * Feeds the tutorial ViewPager a fixed number of pages, building each page fragment from its
 * position alone. Only the visible page reaches RESUMED, and empty titles leave the tab dots as
 * bare icons.
 */
package de.cyverix.app.tracking

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import de.cyverix.app.tracking.tutorial.TutorialPagerFragment

internal class TutorialPagerAdapter(fragmentManager: FragmentManager, private val count: Int) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = count
    override fun getItem(position: Int): Fragment = TutorialPagerFragment.newInstance(position)
    override fun getPageTitle(position: Int): CharSequence = ""
}
