package de.cyverix.app.tracking

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.SharedPrefsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resultsserver.ResultsServer
import java.time.Duration

/** Stands in for the tracking screens (tracking, tutorial) while they are not in the build. */
class LaterScreen : MeetingBaseFragment()

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    private lateinit var server: ResultsServer
    private val app = RuntimeEnvironment.getApplication() as MikaApplication

    @Before
    fun startServer() {
        // the view model factory would keep an earlier test's application for the whole JVM
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        server = ResultsServer.start(0)
        SharedPrefsManager.set(app, SharedPrefsManager.Key.BASE_URL, server.baseUrl)
    }

    @After
    fun stopServer() {
        app.stopSplitCalls()
        server.stop()
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("never: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun aWrongNameShowsTheErrorAndTheRightOneIsStoredAsTheMeetingsLogin() {
        assertTrue(app.loadMeetings() && app.loadMeeting("city26"))
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, "city26")
        val activity = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { LaterScreen() }
        }
        activity.navigateTo("tracking")
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        await("login shown") { host.childFragmentManager.fragments.lastOrNull() is LoginFragment }
        val screen = (host.childFragmentManager.fragments.last() as LoginFragment).binding

        screen.loginInput1.setText("254")
        screen.loginInput2.setText("Becker")
        screen.loginButton.performClick()
        await("error shown") { screen.loginInput2.error != null }
        assertEquals("No participant with this number and last name.", screen.loginInput2.error.toString())
        assertNull(app.meetingPrefs?.loginId)

        screen.loginInput2.setText("weber")
        screen.loginButton.performClick()
        await("My Race opened") { activity.navController.currentDestination?.id == R.id.tutorialFragment }
        assertEquals("C1002", app.meetingPrefs?.loginId)
        assertEquals(listOf("C1002"), app.favoritesRepository.getAllIdsStatic("city26"))
    }
}
