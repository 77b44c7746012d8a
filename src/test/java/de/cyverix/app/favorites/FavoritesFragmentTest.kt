/*
 * Runs MeetingActivity against ResultsServerRule with meeting city26 loaded and navigates to the
 * favorites screen. There it searches for a participant by name, stars the single result, and
 * checks both the favorites repository and the favorites list. await delegates to the rule and
 * polls until its condition holds, because fragments and list rows appear asynchronously.
 */
package de.cyverix.app.favorites

import de.cyverix.app.ResultsServerRule
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.databinding.ListItemFavoriteBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {

    @get:Rule
    val rule = ResultsServerRule()
    private val app get() = rule.app

    private fun await(what: String, condition: () -> Boolean) = rule.await(what, condition)

    @Test
    fun searchFindsAParticipantByNameAndItsStarMakesItAFavorite() {
        // Meetings and then city26 are loaded before the activity starts; if either load fails,
        // the assertion stops the test here.
        assertTrue(app.loadMeetings() && app.loadMeeting("city26"))
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, "city26")
        val activity = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
        activity.navigateTo("favorites")
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Navigation adds the fragment through the nav host's child fragment manager, and the last
        // fragment in that list is the one on top.
        await("favorites shown") { host.childFragmentManager.fragments.lastOrNull() is FavoritesFragment }
        val screen = (host.childFragmentManager.fragments.last() as FavoritesFragment).binding
        assertEquals("Favorites", screen.toolbarTitle.text.toString())

        // Submitting the query must show exactly one row. Tapping the row's right image stores
        // that participant's id as a favorite for city26.
        screen.toolbarSearchView.setQuery("weber", true)
        val results = screen.participantSearchRecyclerView
        await("search result shown") { results.childCount == 1 }
        assertEquals("Participants found: 1", screen.participantSearchAmountResults.text.toString())
        val row = ListItemFavoriteBinding.bind(results.getChildAt(0))
        assertEquals("Jonas Weber", row.listItemFavListName.text.toString())
        row.listItemFavListImgRight.performClick()
        assertEquals(listOf("C1002"), app.favoritesRepository.getAllIdsStatic("city26"))

        // leaving the search shows the favorites again, now with the new one
        screen.toolbarSearchView.setQuery("", false)
        // Clearing the query without submitting brings back the favorites list, which now holds
        // one row.
        await("favorite listed") { screen.favListRecyclerView.childCount == 1 }
        assertEquals("Jonas Weber", ListItemFavoriteBinding.bind(screen.favListRecyclerView.getChildAt(0)).listItemFavListName.text.toString())
    }
}
