/*
 * Opens the leaderboard module of the city26 meeting in a MeetingActivity that reads data from
 * ResultsServerRule. The tests pick filter-dropdown entries and read the RecyclerView rows back as
 * text. The helpers run in a fixed order: openLeaderboard waits for the first four rows, pick
 * opens a dropdown and completes a choice, and awaitRows idles until the rows match or a deadline
 * passes. One test checks that an age-group filter ranks only that group's members by their split
 * time. The other checks that runners without a time at the chosen split are left out.
 */
package de.cyverix.app.leaderboard

import de.cyverix.app.ResultsServerRule
import android.content.Intent
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class LeaderboardFragmentTest {

    @get:Rule
    val rule = ResultsServerRule()
    private val app get() = rule.app

    private fun idle() {
        // Runs main-looper tasks due within the next 50 ms, then sleeps 20 ms of real time so work
        // on other threads can post its results before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    /** Opens city26's leaderboard module as its tab would and waits for its first rows. */
    private fun openLeaderboard(): LeaderboardFragment {
        assertTrue(app.loadMeetings() && app.loadMeeting("city26"))
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, "city26")
        val activity = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
        activity.navigateTo("leaderboard")
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // While the nav host's single child is not yet a LeaderboardFragment, the safe cast yields
        // null and rows(null) is empty, so the wait keeps going instead of failing.
        awaitRows({ "leaderboard shown" }) { rows(host.childFragmentManager.fragments.single() as? LeaderboardFragment).size == 4 }
        return host.childFragmentManager.fragments.single() as LeaderboardFragment
    }

    /** Picks an item of the filter dropdown in the given place, as a tap in its list does. */
    private fun pick(fragment: LeaderboardFragment, dropdownIndex: Int, item: Int) {
        val dropdowns = fragment.requireView().findViewById<LinearLayout>(R.id.dropdownFilters)
        val dropdown = dropdowns.getChildAt(dropdownIndex).findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
        // The click opens the popup list first, so that setting listSelection has a list to select
        // in; performCompletion then applies that entry.
        dropdown.performClick()
        idle()
        dropdown.listSelection = item
        dropdown.performCompletion()
    }

    /** Each shown row as "rank name time gap". */
    private fun rows(fragment: LeaderboardFragment?): List<String> {
        // Returns no rows while the fragment or its view is missing, which keeps awaitRows
        // polling.
        val list = fragment?.view?.findViewById<RecyclerView>(R.id.leaderboardResultsList) ?: return emptyList()
        // Each row joins rank, name, split time and gap with spaces, then trims. The leader's
        // empty gap therefore leaves no trailing space, as in "1 Anna Becker 00:41:12".
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            listOf(R.id.list_item_leaderboardimg_left, R.id.list_item_leaderboard_name, R.id.list_item_leaderboard_split_time, R.id.list_item_leaderboard_split_diff)
                .joinToString(" ") { row.findViewById<TextView>(it).text }.trim()
        }
    }

    private fun awaitRows(what: () -> String, condition: () -> Boolean) {
        // The deadline is 10 s of wall-clock time. The description is a lambda, so the failure
        // message shows the rows as they are at the moment of timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("never: ${what()}")
            idle()
        }
    }

    @Test
    fun anAgeGroupShowsOnlyItsParticipantsRankedByTheirTimeAtTheSplit() {
        val fragment = openLeaderboard()
        pick(fragment, 1, 3) // age group W35, at the first split (10 km)
        // The second row's gap is its time minus the leader's: 00:47:30 − 00:41:12 = 00:06:18.
        val expected = listOf("1 Anna Becker 00:41:12", "2 Lena Hoffmann 00:47:30 +00:06:18")
        awaitRows({ "W35 at 10 km: ${rows(fragment)}" }) { rows(fragment) == expected }
    }

    @Test
    fun participantsWithoutATimeAtTheSplitAreLeftOut() {
        val fragment = openLeaderboard()
        pick(fragment, 0, 2) // 30 km: Jonas Weber and Maria Lopez have not reached it
        // Gap worked out: 02:23:44 − 02:04:48 = 00:18:56. Only two rows remain because the other
        // two runners have no 30 km time.
        val expected = listOf("1 Anna Becker 02:04:48", "2 Lena Hoffmann 02:23:44 +00:18:56")
        awaitRows({ "all at 30 km: ${rows(fragment)}" }) { rows(fragment) == expected }
    }
}
