/*
 * Checks the tracking login. MeetingActivity is opened for city26 and navigated to "tracking"
 * until LoginFragment shows. A start number with a wrong last name shows an error and stores
 * nothing. The same number with the right name, in different case, stores C1002 as the login, adds
 * C1002 to the favorites and moves on to the tutorial.
 */
package de.cyverix.app.tracking

import de.cyverix.app.ResultsServerRule
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    @get:Rule
    val rule = ResultsServerRule()
    private val app get() = rule.app

    private fun await(what: String, condition: () -> Boolean) = rule.await(what, condition)

    @Test
    fun aWrongNameShowsTheErrorAndTheRightOneIsStoredAsTheMeetingsLogin() {
        assertTrue(app.loadMeetings() && app.loadMeeting("city26"))
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, "city26")
        val activity = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
        activity.navigateTo("tracking")
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The fragment is added after navigation, so the test waits for it before reading its
        // binding.
        await("login shown") { host.childFragmentManager.fragments.lastOrNull() is LoginFragment }
        val screen = (host.childFragmentManager.fragments.last() as LoginFragment).binding

        screen.loginInput1.setText("254")
        screen.loginInput2.setText("Becker")
        screen.loginButton.performClick()
        // The check runs against the server in the background, so the error is awaited rather than
        // read at once.
        await("error shown") { screen.loginInput2.error != null }
        assertEquals("No participant with this number and last name.", screen.loginInput2.error.toString())
        // A failed login leaves no login id stored.
        assertNull(app.meetingPrefs?.loginId)

        // The lowercase "weber" is accepted, so the name match ignores case.
        screen.loginInput2.setText("weber")
        screen.loginButton.performClick()
        // Reaching the tutorial fragment shows that the login succeeded; the stored login and the
        // favorite are checked after it.
        await("My Race opened") { activity.navController.currentDestination?.id == R.id.tutorialFragment }
        assertEquals("C1002", app.meetingPrefs?.loginId)
        assertEquals(listOf("C1002"), app.favoritesRepository.getAllIdsStatic("city26"))
    }
}
