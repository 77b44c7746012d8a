/*
 * Opens the meeting with the tutorial not yet seen, so the navigation host shows the tutorial
 * screen, then walks through its pages. On this device only two pages remain, because the battery
 * page is left out. The forward button moves the pager one page at a time. On the last page it
 * navigates to the tracking screen and stores that the tutorial need not be shown again.
 */
package de.cyverix.app.tracking

import de.cyverix.app.R
import de.cyverix.app.ResultsServerRule
import de.cyverix.app.databinding.FragmentTutorialBinding
import de.cyverix.app.databinding.FragmentTutorialPageBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialFragmentTest {

    @get:Rule
    val rule = ResultsServerRule()
    private val host = TrackingHost(rule)

    @After
    fun close() = host.close()

    @Test
    fun theTutorialLeavesOutScreensOfOtherDevicesAndGoesOnPageByPageToTheTracking() {
        val activity = host.open("city26", "C1002", tutorialSeen = false)
        val tutorial = host.screen(activity) as TutorialFragment
        val binding = FragmentTutorialBinding.bind(tutorial.requireView())
        rule.await("pages built") { binding.tutorialPager.adapter != null }
        // the battery screen is for "samsung-.*" devices only
        assertEquals(2, binding.tutorialPager.adapter!!.count)

        // Looked up anew at each call, since the resumed child fragment is the page currently
        // shown.
        fun page() = FragmentTutorialPageBinding.bind(tutorial.childFragmentManager.fragments
            .first { it.isResumed }.requireView())
        assertEquals("Welcome to My Race", page().tutorialHeaderTextView.text.toString())
        page().tutorialForwardButton.performClick()
        rule.settle()
        assertEquals(1, binding.tutorialPager.currentItem)
        assertEquals("Audio", page().tutorialHeaderTextView.text.toString())

        page().tutorialForwardButton.performClick()
        rule.await("tracking shown") { activity.navController.currentDestination?.id == R.id.trackingFragment }
        assertEquals(false, rule.app.meetingPrefs?.showTutorial)
    }
}
