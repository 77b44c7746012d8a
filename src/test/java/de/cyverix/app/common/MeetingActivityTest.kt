/*
 * Robolectric tests of the meeting activity and app-level polling, run against the results server
 * of ResultsServerRule. They cover going from the launcher into a meeting with its tab bar,
 * fetching favorites' results until polling stops, and showing the offline banner while the server
 * is down. Each test waits through rule.await, which runs the main looper until a condition holds
 * or 10 s pass.
 */
package de.cyverix.app.common

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.R
import de.cyverix.app.ResultsServerRule
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingActivityTest {

    /**
     * A new rule per test gives each test a fresh server, with the app's base URL pointed at it.
     */
    @get:Rule
    val rule = ResultsServerRule()
    private val app get() = rule.app
    private fun await(what: String, condition: () -> Boolean) = rule.await(what, condition)
    private fun openMeeting(meetingId: String) = rule.openMeeting(meetingId)

    @Test
    fun launcherOpensTheChosenMeetingWithItsTabBar() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val list = splash.findViewById<RecyclerView>(R.id.meeting_list)
        // This waits for both the adapter and the laid-out children to reach 2, so a child exists
        // at every adapter position.
        await("meeting list shown") { list.adapter?.itemCount == 2 && list.childCount == 2 }
        // The row is chosen by city26's index in app.meetings, which assumes the list shows
        // meetings in that order.
        list.getChildAt(app.meetings.indexOfFirst { it.id == "city26" }).performClick()
        var started: Intent? = null
        // Robolectric records started intents rather than launching them, so the intent is
        // captured here and built into an activity below.
        await("meeting opened") { shadowOf(splash).nextStartedActivity?.also { started = it } != null }

        val activity = Robolectric.buildActivity(MeetingActivity::class.java, started).setup().get()
        await("home shown") { activity.supportFragmentManager.fragments.isNotEmpty() }
        val menu = activity.binding.botNav.menu
        // The tab titles must match exactly and in this order.
        assertEquals(listOf("Home", "Map", "Favorites", "News", "More"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The home screen must be the nav host's only fragment.
        assertTrue(host.childFragmentManager.fragments.single() is HomeFragment)
    }

    @Test
    fun pollingFetchesTheFavoritesUntilStopped() {
        // The meetings are loaded directly, so polling runs without any activity.
        assertTrue(app.loadMeetings() && app.loadMeeting("city26"))
        app.meetingId = "city26"
        app.favoritesRepository.storeFavorite(FavoriteData("C1001", "city26", null, "AB"))
        app.requestSplitCalls()
        // This waits until C1001's results have arrived with eventKey "marathon".
        await("favorite's results") { app.splitResultsMap.value["C1001"]?.eventKey == "marathon" }

        // a new favorite waits for the next round while polling runs; a fresh start fetches it at once
        app.stopSplitCalls()
        app.favoritesRepository.storeFavorite(FavoriteData("C1002", "city26", null, "CD"))
        app.requestSplitCalls()
        // Only the presence of an entry is checked; its content is not.
        await("new favorite's results") { app.splitResultsMap.value.containsKey("C1002") }
        // Polling is stopped so it does not run past the test; after() stops it as well.
        app.stopSplitCalls()
    }

    @Test
    fun offlineBannerShowsWhileTheServerIsDown() {
        val activity = openMeeting("city26")
        val banner = activity.binding.connectivityIndicator
        // The banner starts hidden, while its text is already set.
        assertEquals(View.GONE, banner.visibility)
        assertEquals("No connection to the results server. Showing the last data received.", banner.text.toString())

        rule.server.stop()
        // A request for C1003 while the server is stopped fails, which must show the banner.
        app.requestSplitCalls("C1003")
        await("banner shown") { banner.visibility == View.VISIBLE }

        // start() launches a new server on a free port and points the base URL at it. Only the
        // next successful request hides the banner.
        rule.start()
        app.requestSplitCalls("C1003")
        await("banner hidden") { banner.visibility == View.GONE }
        app.stopSplitCalls()
    }
}
