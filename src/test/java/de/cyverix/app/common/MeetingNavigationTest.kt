/*
 * Robolectric tests of how a meeting activity routes screen names, deep links and favorite-push
 * prompts. Each test opens city26 on the rule's results server. navigateTo shows in-app names in
 * the nav host, and shown() reads the top fragment of that nav host. Names such as social, selfie
 * and _debug start activities instead, which are checked through the shadow's next started intent.
 * The deep-link test cycles and recreates the activity to check that the athlete screen is added
 * once. The push test checks that declining is remembered and that a new dialog can still turn the
 * push on.
 */
package de.cyverix.app.common

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import de.cyverix.app.R
import de.cyverix.app.ResultsServerRule
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.favorites.FavoritesFragment
import de.cyverix.app.home.HomeFragment
import de.cyverix.app.home.MoreFragment
import de.cyverix.app.leaderboard.LeaderboardFragment
import de.cyverix.app.news.NewsOverviewFragment
import de.cyverix.app.selfie.SelfieActivity
import de.cyverix.app.settings.DebugActivity
import de.cyverix.app.settings.SettingsFragment
import de.cyverix.app.tracking.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MeetingNavigationTest {

    @get:Rule
    val rule = ResultsServerRule()
    private val app get() = rule.app
    private fun settle() = rule.settle()
    private fun openMeeting(meetingId: String, extras: Intent.() -> Unit = {}) = rule.openMeeting(meetingId, extras)

    /**
     * This is the last fragment in the nav host's child manager, which is the screen currently
     * shown.
     */
    private fun MeetingActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.lastOrNull()

    @Test
    fun everyNameLandsOnItsScreen() {
        val activity = openMeeting("city26")
        assertTrue(activity.shown() is HomeFragment)
        // Several names do not land on a screen of the same name: "_about" opens
        // NewsOverviewFragment and "tracking" opens LoginFragment.
        for ((name, screen) in listOf(
            "_more" to MoreFragment::class.java, "_settings" to SettingsFragment::class.java,
            "favorites" to FavoritesFragment::class.java, "news" to NewsOverviewFragment::class.java,
            "leaderboard" to LeaderboardFragment::class.java, "tracking" to LoginFragment::class.java,
            "_about" to NewsOverviewFragment::class.java, "_home" to HomeFragment::class.java
        )) {
            activity.navigateTo(name)
            // settle runs the looper so that the navigation finishes before the check.
            settle()
            // The name serves as the assertion message, so a failure shows which entry went wrong.
            assertEquals(name, screen, activity.shown()?.javaClass)
        }

        // These names start activities rather than fragments. Social starts an ACTION_VIEW intent,
        // while selfie and _debug start their activity classes.
        activity.navigateTo("social")
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        activity.navigateTo("selfie")
        assertEquals(SelfieActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.navigateTo("_debug")
        assertEquals(DebugActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun deepLinksOpenNewsAndPhotosharing() {
        // A module type with a module name opens that module's screen.
        val news = openMeeting("city26") {
            putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "news").putExtra(MeetingActivity.INTENT_KEY_MODULE_NAME, "news")
        }
        assertEquals("news", (news.shown() as NewsOverviewFragment).moduleName)

        // The photosharing type starts SelfieActivity instead of showing a fragment.
        val photo = openMeeting("city26") { putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "photosharing") }
        assertEquals(SelfieActivity::class.java.name, shadowOf(photo).nextStartedActivity.component?.className)
    }

    @Test
    fun aDeepLinkedAthleteOpensOnceThroughARestartAndARecreation() {
        assertTrue(app.loadMeetings() && app.loadMeeting("city26"))
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, "city26")
            .putExtra(MeetingActivity.INTENT_KEY_MODULE_TYPE, "map").putExtra(MeetingActivity.INTENT_KEY_PARTICIPANT_ID, "C1002")
        // the participant's results are not loaded yet: the screen waits for them, then opens
        val controller = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup()
        // This waits for the athlete detail screen, which opens only once the participant's
        // results arrive.
        rule.await("athlete shown") { controller.get().navController.currentDestination?.id == R.id.athleteDetailFragment }

        // After a full background and foreground cycle, home must still be directly below the
        // athlete screen. A second athlete entry would show up here as the previous entry.
        controller.pause().stop().start().resume()
        settle()
        assertEquals(R.id.homeFragment, controller.get().navController.previousBackStackEntry?.destination?.id)

        // Recreation keeps the athlete screen on top, with home directly below it.
        controller.recreate()
        settle()
        assertEquals(R.id.athleteDetailFragment, controller.get().navController.currentDestination?.id)
        assertEquals(R.id.homeFragment, controller.get().navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun favoritePushIsAskedOnceAndFollowsTheAnswer() {
        val activity = openMeeting("city26")
        activity.addFavorite(FavoriteData("C1001", "city26", null, "AB"))
        // The first favorite of the meeting asks about push in a dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        // Declining turns favoritesPush off but keeps the favorite stored.
        assertEquals(false, app.meetingPrefs?.favoritesPush)
        assertEquals(listOf("C1001"), app.favoritesRepository.getAllIdsStatic("city26"))

        // declined: the next favorite asks nothing; Yes in a fresh dialog turns the timing push on
        activity.addFavorite(FavoriteData("C1002", "city26", null, "JW"))
        // A favorite added after declining opens no new dialog; the latest dialog is still the
        // declined one.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        // The dialog can still be shown directly, and Yes in it turns the push on.
        activity.showParticipantPushDialog()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(true, app.meetingPrefs?.favoritesPush)

        activity.removeFavorite("C1001")
        // Removing C1001 leaves only C1002 stored for the meeting.
        assertEquals(listOf("C1002"), app.favoritesRepository.getAllIdsStatic("city26"))
    }
}
