/*
 * Tests the athlete detail screen of the map module inside MeetingActivity, using data from
 * ResultsServerRule. Covered are the empty map state and favorites, waiting for split results
 * before navigating, the splits table and info grid, the favorite toggle, the privacy key, the
 * premium lock with purchases, POI marker toggles, and track polylines. Most tests open a meeting,
 * reach a participant through navigateToMap, and wait on the bottom sheet with rule.await before
 * reading views or mapViewModel. The screen extension finds the current destination, and texts
 * flattens a view tree into its strings.
 */
package de.cyverix.app.map

import android.content.Intent
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.ResultsServerRule
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.GlobalConfig
import de.cyverix.app.map.fragments.GoogleMapsFragment
import de.cyverix.app.map.fragments.PoiMenuFragment
import de.cyverix.app.map.widget.AthleteDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AthleteDetailFragmentTest {

    @get:Rule
    val rule = ResultsServerRule()
    private val app get() = rule.app

    /**
     * Runs after every test. premiumLockStaysUntilATestAddsThePurchase adds a "live" test purchase
     * that this call clears.
     */
    @After
    fun clearPurchases() = BillingClient.clearTestPurchases()

    /**
     * The current destination is the last fragment in the nav host's child manager. The safe cast
     * gives null while another destination is on top or before any is added.
     */
    private fun MeetingActivity.screen(): AthleteDetailFragment? {
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return host.childFragmentManager.fragments.lastOrNull() as? AthleteDetailFragment
    }

    /** The detail of [participantId], opened as a tap on a participant elsewhere does, once its sheet is filled. */
    private fun openDetail(activity: MeetingActivity, participantId: String): AthleteDetailFragment {
        activity.navigateToMap(participantId, "leaderboard")
        // The sheet counts as filled once infoSectionTop has a child. Until the fragment, its
        // binding and the sheet exist, the chain falls back to 0 and the wait continues.
        rule.await("detail of $participantId") { activity.screen()?.binding?.bottomSheet?.infoSectionTop?.childCount ?: 0 > 0 }
        return activity.screen()!!
    }

    /**
     * Collects the text of every TextView under view, depth first in child order. Views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private fun AthleteDetailFragment.texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else (view as? android.view.ViewGroup)?.children?.flatMap { texts(it) }?.toList().orEmpty()

    /**
     * The map is a child fragment of the detail screen. first throws if no GoogleMapsFragment is
     * attached.
     */
    private val AthleteDetailFragment.map: GoogleMapsFragment
        get() = childFragmentManager.fragments.first { it is GoogleMapsFragment } as GoogleMapsFragment

    @Test
    fun mapTabOpensTheEmptyDetailAndWithAFavoriteThatAthlete() {
        val activity = rule.openMeeting("city26")
        activity.navigateTo("_map")
        rule.await("map shown") { activity.screen()?.binding != null }
        rule.settle()
        // Opened from the tab with no participant, the map has no selection and no favorite chips.
        assertNull(activity.screen()!!.mapViewModel.selectedParticipantId)
        assertEquals(0, activity.screen()!!.binding!!.bottomSheet.favoritesLayout.childCount)

        activity.addFavorite(FavoriteData("C1003", "city26", "Maria Lopez", "ML", null, "marathon"))
        // The round trip through _home rebuilds the map screen. On that visit the test expects the
        // newly added favorite C1003 to be selected and shown as the only favorite.
        activity.navigateTo("_home")
        rule.settle()
        activity.navigateTo("_map")
        rule.await("favorite selected") { activity.screen()?.mapViewModel?.selectedParticipantId == "C1003" }
        assertEquals(1, activity.screen()!!.binding!!.bottomSheet.favoritesLayout.childCount)
    }

    @Test
    fun navigateToMapWaitsForTheFirstSplitResult() {
        val activity = rule.openMeeting("city26")
        // C1002 has no split results loaded yet. The test expects navigateToMap to show the
        // progress circle while it waits, then open the detail with C1002 as its participantId
        // argument and hide the circle.
        assertFalse(app.splitResultsMap.value.containsKey("C1002"))
        activity.navigateToMap("C1002", "leaderboard")
        assertTrue(activity.binding.progressCircular.visibility == View.VISIBLE)
        rule.await("detail opened") { activity.screen() != null }
        assertEquals("C1002", activity.screen()!!.arguments?.getString("participantId"))
        assertEquals(View.GONE, activity.binding.progressCircular.visibility)
    }

    @Test
    fun sheetShowsTheSplitsAndInfoSectionsOfTheServer() {
        val screen = openDetail(rule.openMeeting("city26"), "C1002")
        val sheet = screen.binding!!.bottomSheet
        // More than one child means at least one split row has been added below the header.
        rule.await("splits table") { sheet.splitsTable.childCount > 1 }
        assertEquals(listOf("Marathon", "Jonas Weber", "TV Nordstadt"), screen.texts(sheet.infoSectionTop))
        // a header row and one row per split: name, time and the pace computed from metres per hour
        val rows = sheet.splitsTable.children.map { row -> (row as TableRow).children.map { (it as TextView).text.toString() }.toList() }.toList()
        assertEquals(listOf("Split", "Time", "Pace (min/km)"), rows.first())
        val server = app.splitResultsMap.value.getValue("C1002")
        // One row per split in the server's result, plus the header row.
        assertEquals(server.splits!!.size + 1, rows.size)
        // The start split has time zero, so a dash is shown instead of a pace.
        assertEquals(listOf("Start", "00:00:00", "–"), rows[1])
        // Worked pace: 00:52:40 is 3160 s, and 3160 s / 10 km = 316 s per km, which is 5:16
        // min/km.
        assertEquals(listOf("10 km", "00:52:40", "5:16"), rows[2])
        rule.await("info grid") { sheet.infoSection.childCount == 2 }
        // The grid's two children hold label and value pairs read in order: the bib from the
        // server's result and the status "R".
        assertEquals(listOf("Bib", server.bib, "Status", "R"), screen.texts(sheet.infoSection))
    }

    @Test
    fun favoriteButtonAddsAndRemovesTheShownAthlete() {
        val activity = rule.openMeeting("city26")
        val button = openDetail(activity, "C1002").binding!!.bottomSheet.infoSectionTopAddFavoriteButton
        rule.await("favorite button") { button.visibility == View.VISIBLE }
        button.performClick()
        rule.await("added") { app.favoritesRepository.getAllIdsStatic("city26") == listOf("C1002") }
        // Settling between the clicks lets the add finish, so the second click acts on a favorite
        // and removes it.
        rule.settle()
        button.performClick()
        rule.await("removed") { app.favoritesRepository.getAllIdsStatic("city26").isEmpty() }
    }

    @Test
    fun privacyKeyUnlocksASharedAthleteOnlyWhenRight() {
        val screen = openDetail(rule.openMeeting("city26"), "C1004")
        val sheet = screen.binding!!.bottomSheet
        // C1004 is locked behind a privacy key: the lock and key input are visible and the splits
        // table is hidden.
        rule.await("privacy lock") { sheet.trackingPrivacyLayout.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, sheet.privacyKeyInputLayout.visibility)
        assertEquals(View.GONE, sheet.splitsTableLayout.visibility)

        // A wrong key shows the error and leaves the splits hidden.
        sheet.privacyKeyEditText.setText("9999")
        sheet.privacyKeyConfirmButton.performClick()
        rule.await("error shown") { sheet.privacyKeyErrorText.visibility == View.VISIBLE }
        assertEquals(View.GONE, sheet.splitsTableLayout.visibility)

        sheet.privacyKeyEditText.setText("1234")
        sheet.privacyKeyConfirmButton.performClick()
        rule.await("splits shown") { sheet.splitsTableLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, sheet.trackingPrivacyLayout.visibility)
        // The accepted key is stored in the meeting prefs for C1004. single fails if there is no
        // entry for that participant or more than one.
        assertEquals("1234", app.meetingPrefs?.privacyData?.single { it.participantId == "C1004" }?.code)
    }

    @Test
    fun premiumLockStaysUntilATestAddsThePurchase() {
        assertTrue(app.loadMeetings() && app.loadMeeting("city26"))
        // Turns on in-app purchases with product "live" covering MAP and SPLITS_TABLE for city26,
        // which puts both views of another athlete behind a lock.
        app.globalConfig = MikaApplication.gson.fromJson(
            """{"global": {"iapEnabled": true, "iapContent": [{"productId": "live", "features": ["MAP", "SPLITS_TABLE"], "meetingId": "city26"}]}}""",
            GlobalConfig::class.java
        )
        // Logs in as C1001; that participant is the own athlete selected later.
        app.meetingPrefsRepository.setLogin("city26", "C1001")
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, "city26")
        val activity = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
        val screen = openDetail(activity, "C1002")
        val binding = screen.binding!!
        rule.await("locked") { binding.mapPremiumView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.bottomSheet.premiumView.visibility)
        // buying is the store's: the stand-in cancels it
        binding.mapUnlock.unlockViewButtonBuy.performClick()
        app.billingClient!!.queryPurchases()
        rule.settle()
        // After the cancelled buy and a fresh purchase query, the map stays locked.
        assertEquals(View.VISIBLE, binding.mapPremiumView.visibility)

        // the own athlete is never locked
        screen.selectParticipant("C1001")
        // Selecting the logged-in participant lifts the lock, and selecting C1002 again restores
        // it, so the lock is decided per selected athlete.
        rule.await("own athlete unlocked") { binding.mapPremiumView.visibility == View.GONE }
        screen.selectParticipant("C1002")
        rule.await("locked again") { binding.mapPremiumView.visibility == View.VISIBLE }

        // Adding the purchase and querying again is expected to lift both the map and the sheet
        // locks.
        BillingClient.addTestPurchase("live")
        app.billingClient!!.queryPurchases()
        rule.await("unlocked") { binding.mapPremiumView.visibility == View.GONE && binding.bottomSheet.premiumView.visibility == View.GONE }
    }

    @Test
    fun poiCategoriesToggleTheirMarkers() {
        val activity = rule.openMeeting("city26")
        val screen = openDetail(activity, "C1002")
        // Two POI categories are expected. Water markers start visible and medical markers start
        // hidden.
        rule.await("markers") { screen.mapViewModel.poiMarkerMap.size == 2 }
        val water = screen.mapViewModel.poiMarkerMap.getValue("water")
        assertTrue(water.isNotEmpty() && water.all { it.isVisible })
        assertTrue(screen.mapViewModel.poiMarkerMap.getValue("medical").none { it.isVisible })

        screen.binding!!.poiMenuButton.performClick()
        rule.settle()
        // The POI menu is added to the activity's fragment manager, not the detail screen's, under
        // this tag.
        val menu = activity.supportFragmentManager.findFragmentByTag("PoiMenuFragment") as PoiMenuFragment
        val waterButton = menu.view!!.findViewById<android.widget.GridLayout>(R.id.mapPOIMenuGrid).getChildAt(0)
        waterButton.performClick()
        // The toggle takes effect right away, without settling: water markers hide, and
        // "_overlayswater" is stored as false in the map preferences.
        assertTrue(water.none { it.isVisible })
        assertEquals(false, app.meetingPrefs?.mapPreferences?.get("_overlayswater"))
        waterButton.performClick()
        assertTrue(water.all { it.isVisible })
    }

    @Test
    fun trackPolylinesAreBuiltFromTheEncodedTracks() {
        val screen = openDetail(rule.openMeeting("city26"), "C1002")
        val map = screen.map
        // Track keys C10021 and C10022 are the participant id followed by a piece number.
        rule.await("participant track") { screen.mapViewModel.polylineMap.keys.containsAll(listOf("C10021", "C10022")) }
        // the course: a loop of 42.2 km starting and ending at the same point
        val course = screen.mapViewModel.polylineMap.getValue("marathon").second!!.points
        // Seventeen points, with the first equal to the last, close the loop. The last cumulative
        // distance must be 42.2 km within 0.05.
        assertEquals(17, course.size)
        assertEquals(course.first(), course.last())
        assertEquals(42.2, screen.mapViewModel.trackPointToDistanceMap.getValue("marathon").last(), 0.05)
        // the recorded pieces continue each other, and the user marker stands at the last piece's start
        val first = screen.mapViewModel.polylineMap.getValue("C10021").second!!.points
        val second = screen.mapViewModel.polylineMap.getValue("C10022").second!!.points
        // The second piece starts where the first ends, so the user marker expected at
        // second.first() also stands at the end of the first piece.
        assertEquals(first.last(), second.first())
        rule.await("user marker") { map.viewModel.getUserLocationMarker("C1002")?.position == second.first() }
        // the event marker stands on the course where the server estimates the participant (24.5 km:
        // on the third side of the loop, between its points 9 and 10)
        val marker = map.viewModel.getEventLocationMarker("C1002")!!
        // On that side of the loop the latitude stays the same while the longitude falls from
        // point 9 to point 10. The marker must therefore match point 9's latitude and lie strictly
        // between the two longitudes.
        assertEquals(course[9].latitude, marker.position.latitude, 1e-4)
        assertTrue(marker.position.longitude < course[9].longitude && marker.position.longitude > course[10].longitude)
    }
}
