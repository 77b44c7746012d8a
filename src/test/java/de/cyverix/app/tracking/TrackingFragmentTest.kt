/*
 * Robolectric tests of the tracking screen. Each test fixes the Joda clock and opens a meeting
 * through TrackingHost with a participant logged in. It then drives the screen by clicks,
 * simulated GPS fixes and String events on the default EventBus. Results are read from the views,
 * the positions the rule's server received, the stored meeting prefs, the static
 * TrackingGpsService.trackingMeetingId and the shadowed text-to-speech engine. The rule and the
 * host share one app, and after each test the host's close destroys the activity, stops the
 * service and restores the system clock.
 */
package de.cyverix.app.tracking

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import de.cyverix.app.R
import de.cyverix.app.ResultsServerRule
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.widget.MikaSwitch
import de.cyverix.app.databinding.FragmentTrackingBinding
import de.cyverix.app.tracking.dom.MyRaceInfoSection
import de.cyverix.app.tracking.fragment.TrackingInfoFragment
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class TrackingFragmentTest {

    /**
     * The rule supplies the app, the server whose received positions are checked, and the await
     * and settle calls the tests wait with.
     */
    @get:Rule
    val rule = ResultsServerRule()
    /**
     * Built from the same rule, so the host and the test act on the same app and server.
     */
    private val host = TrackingHost(rule)
    private val app get() = rule.app

    @After
    fun close() = host.close()

    /**
     * The defaults are meeting city26, participant C1002, at 10:00 on 31 December, a time the
     * tests treat as inside that meeting's tracking window (a day earlier is refused). configure
     * runs once the meeting is loaded and before the host navigates to the tracking screen, so
     * changes to the config reach the screen as it is built.
     */
    private fun open(at: String = "2026-12-31T10:00:00.000+01:00", meetingId: String = "city26", participantId: String = "C1002", configure: (MeetingActivity) -> Unit = {}): Pair<MeetingActivity, FragmentTrackingBinding> {
        // The clock is fixed before the activity exists, so every time check on the screen sees
        // at; TrackingHost.close puts the system clock back.
        DateTimeUtils.setCurrentMillisFixed(DateTime(at).millis)
        val activity = host.open(meetingId, participantId, configure = configure)
        // The cast expects the tracking screen as the navigation host's last fragment; host.open
        // marks the tutorial as seen by default, otherwise the tutorial screen would be there
        // instead.
        val screen = host.screen(activity) as TrackingFragment
        val binding = FragmentTrackingBinding.bind(screen.requireView())
        // Clicks on the status line are made only once the screen holds its service connection.
        rule.await("service bound") { screen.mService != null }
        return activity to binding
    }

    /** Sets a field of the served config, as another config would have it. */
    private fun set(item: Any, owner: Class<*>, name: String, value: Any) =
        owner.getDeclaredField(name).apply { isAccessible = true }.set(item, value)

    /**
     * Clicks the button which, a DialogInterface.BUTTON_* constant, on the dialog shown last, then
     * settles so that the click's effects are done before the test asserts.
     */
    private fun pressDialog(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        rule.settle()
    }

    /** Starts the tracking and waits out the countdown of the marathon (3 s). */
    private fun start(activity: MeetingActivity, binding: FragmentTrackingBinding) {
        // After the click, the trigger text reads Stop tracking only once tracking runs, and by
        // then the countdown dialog must be gone.
        binding.trackingStatusLine.performClick()
        rule.await("tracking on") { binding.trackingStatusLineTrackingTriggerText.text == "Stop tracking" }
        assertNull(activity.supportFragmentManager.findFragmentByTag("countdown_dialog_fragment"))
    }

    @Test
    fun aLoggedInParticipantSeesOnePagePerRaceOfTheConfig() {
        val (activity, binding) = open()
        // One pager page per race of the served config.
        assertEquals(activity.meetingConfig!!.trackingModule!!.content!!.myRaces!!.size, binding.trackingPager.adapter!!.itemCount)
        // Five page buttons with the served navigation bar style; the next test shows that the
        // style "dots" leaves none.
        assertEquals(5, binding.trackingPagerButtons.childCount)
        assertEquals("My race", binding.toolbarSubtitle.text.toString())
        assertEquals("Start tracking", binding.trackingStatusLineTrackingTriggerText.text.toString())
    }

    @Test
    fun withAnotherNavigationBarStyleThePagesOpenWithoutButtons() {
        // The style is changed in configure, before the tracking screen is built.
        val (_, binding) = open { set(it.meetingConfig!!.trackingModule!!, TrackingModule::class.java, "catNavBarStyle", "dots") }
        assertEquals(0, binding.trackingPagerButtons.childCount)
        assertEquals("My race", binding.toolbarSubtitle.text.toString())
    }

    @Test
    fun aStartOutsideTheTrackingWindowIsRefused() {
        // A day before the default time, outside the tracking window: no service meeting is set
        // and no location listener is registered.
        val (activity, binding) = open(at = "2026-12-30T10:00:00.000+01:00")
        binding.trackingStatusLine.performClick()
        rule.await("refusal shown") { "Tracking is only possible during the race." in host.texts(activity.window.decorView) }
        assertNull(TrackingGpsService.trackingMeetingId)
        assertTrue(shadowOf(host.locationManager).getLocationUpdateListeners().isEmpty())
    }

    @Test
    fun aStartCountsDownThenTracksAndSendsThePositionsWithTheDistance() {
        val (activity, binding) = open()
        binding.trackingStatusLine.performClick()
        rule.settle()
        val countdown = activity.supportFragmentManager.findFragmentByTag("countdown_dialog_fragment")!!
        // During the countdown the service already runs for the meeting, yet a fix fed now is not
        // sent.
        assertEquals("city26", TrackingGpsService.trackingMeetingId)
        host.feed(48.1, 11.5, 1_000)
        assertTrue("no positions during the countdown", rule.server.positions.isEmpty())

        rule.await("countdown over") { !countdown.isAdded }
        assertEquals("Stop tracking", binding.trackingStatusLineTrackingTriggerText.text.toString())
        assertEquals("GPS tracking is on", binding.trackingActiveText.text.toString())
        // Two fixes 30 s apart and 0.001° of latitude apart: about 0.001 × 111,000 m ≈ 111 m,
        // checked to within 1 m in the last position sent.
        host.feed(48.1, 11.5, 2_000)
        host.feed(48.101, 11.5, 32_000)
        rule.await("positions sent") { rule.server.positions.size == 2 }
        val last = rule.server.positions.last()
        // Each sent position carries the participant and meeting ids besides the distance.
        assertEquals("C1002", last.get("idParticipant").asString)
        assertEquals("city26", last.get("idMeeting").asString)
        assertEquals(111.0, last.get("distanceM").asDouble, 1.0)
    }

    @Test
    fun inUploadDataModeDistanceThePositionsStayOnTheDevice() {
        // The trail26 meeting, opened in June inside its window, keeps the positions on the
        // device, and its status text comes in German.
        val (activity, binding) = open(at = "2026-06-13T10:00:00.000+02:00", meetingId = "trail26", participantId = "T2003")
        binding.trackingStatusLine.performClick()
        rule.settle()
        assertEquals("GPS-Tracking ist an (nur auf diesem Gerät)", binding.trackingActiveText.text.toString())
        host.feed(47.5, 10.0, 1_000)
        // The same 0.001° step as in the marathon test, shown as 0.11 km on the first info page
        // while the server receives nothing.
        host.feed(47.501, 10.0, 31_000)
        // The first TrackingInfoFragment among the screen's children is the page read here.
        val page = (host.screen(activity) as TrackingFragment).childFragmentManager.fragments.filterIsInstance<TrackingInfoFragment>().first()
        rule.await("local distance shown") { "0.11 km" in host.texts(page.binding.trackingRaceInfoSectionList) }
        assertTrue(rule.server.positions.isEmpty())
    }

    @Test
    fun aStopAsksFirstThenStops() {
        val (activity, binding) = open()
        start(activity, binding)
        // A second click on the status line while tracking asks for confirmation first.
        binding.trackingStatusLine.performClick()
        rule.settle()
        assertTrue("You have not finished yet" in host.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        // Confirming stops tracking: the service meeting is cleared, the trigger reads Start
        // tracking again and no location listener is left.
        pressDialog(DialogInterface.BUTTON_POSITIVE)
        assertNull(TrackingGpsService.trackingMeetingId)
        assertEquals("Start tracking", binding.trackingStatusLineTrackingTriggerText.text.toString())
        assertTrue(shadowOf(host.locationManager).getLocationUpdateListeners().isEmpty())
    }

    @Test
    fun theLogoutClearsTheLoginAndLandsOnTheLogin() {
        val (activity, binding) = open()
        // The logout is clicked with the fifth page shown.
        binding.trackingPager.currentItem = 4
        rule.settle()
        binding.trackingStatusLineLogoutText.performClick()
        rule.settle()
        pressDialog(DialogInterface.BUTTON_POSITIVE)
        assertNull(app.meetingPrefs?.loginId)
        // The stored login id is cleared at once; the move to the login screen may take longer, so
        // it is awaited.
        rule.await("login shown") { activity.navController.currentDestination?.id == R.id.loginFragment }
    }

    @Test
    fun theInfoPageShowsTheSplitFieldsAndHidesRowsOfAnotherStatus() {
        val (activity, _) = open()
        val page = (host.screen(activity) as TrackingFragment).childFragmentManager.fragments.filterIsInstance<TrackingInfoFragment>().first()
        val rows = page.binding.trackingRaceInfoSectionList
        rule.await("rows filled") { "Half marathon" in host.texts(rows) }
        assertTrue("24.50 km" in host.texts(rows))
        assertTrue("5:18 min/km" in host.texts(rows))
        // "_text" only while not started (S), the net finish time only once finished (F)
        assertEquals(View.GONE, rows.getChildAt(0).visibility)
        assertEquals(View.GONE, rows.getChildAt(4).visibility)
    }

    @Test
    fun theInfoPageComesBackAfterAnotherScreenAndFollowsTheBusThere() {
        val (activity, _) = open()
        // Leaving for the settings screen and coming back; the page is then looked up again and
        // must still receive bus events.
        activity.navigateTo("_settings")
        rule.settle()
        activity.onBackPressedDispatcher.onBackPressed()
        rule.settle()
        val page = (host.screen(activity) as TrackingFragment).childFragmentManager.fragments.filterIsInstance<TrackingInfoFragment>().first()
        val rows = page.binding.trackingRaceInfoSectionList
        rule.await("rows filled") { "Half marathon" in host.texts(rows) }
        // Row 1's content is overwritten so that only a refresh brings the race name back; the
        // assert follows the post with no settle, so the refresh must happen during post.
        rows.getChildAt(1).findViewById<TextView>(R.id.infoSectionContent).text = "-"
        EventBus.getDefault().post("_onNetStart")
        assertEquals("Half marathon", rows.getChildAt(1).findViewById<TextView>(R.id.infoSectionContent).text.toString())
    }

    @Test
    fun beforeTheStartAFirstCountdownCountsToTheStart() {
        val headers = mutableListOf<String>()
        // Five in the morning, before the race starts. configure turns the first row of the first
        // info section into a race countdown and registers a recursive lifecycle callback, so
        // pages created inside the navigation host are seen too; the header is read as each page's
        // view is created.
        open(at = "2026-12-31T05:00:00.000+01:00") { activity ->
            set(activity.meetingConfig!!.trackingModule!!.content!!.myRaces!![0].infoSection!![0], MyRaceInfoSection::class.java, "key", "_raceCountdown")
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    if (f is TrackingInfoFragment) headers += f.binding.trackingInfoSection0.getChildAt(0).findViewById<TextView>(R.id.infoSectionHeader).text.toString()
                }
            }, true)
        }
        // The first page built shows the countdown's header.
        assertEquals("Start in", headers.first())
    }

    @Test
    fun theAudioSwitchStoresItsChoiceAndReachesTheService() {
        val (activity, binding) = open()
        start(activity, binding)
        val page = (host.screen(activity) as TrackingFragment).childFragmentManager.fragments.filterIsInstance<TrackingInfoFragment>().first()
        // Row 5 of the first page holds the audio switch; the TTS shadow is that of the last
        // engine created, the one host.open reported as ready.
        val switch = page.binding.trackingRaceInfoSectionList.getChildAt(5).findViewById<MikaSwitch>(R.id.infoSectionSwitch)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

        // Switched on, the choice is stored, and a String event on the bus makes the service
        // speak; the spoken text is compared as a literal, placeholder included.
        switch.performClick()
        assertEquals(true, app.meetingPrefs?.audioFeedbackEnabled)
        EventBus.getDefault().post("25000")
        rule.settle()
        assertEquals("24.5 kilometres. Race time {_racetime}.", tts.lastSpokenText)

        // Switched off, a further event adds nothing to the spoken list.
        switch.performClick()
        assertEquals(false, app.meetingPrefs?.audioFeedbackEnabled)
        val spoken = tts.spokenTextList.size
        EventBus.getDefault().post("26000")
        rule.settle()
        assertEquals(spoken, tts.spokenTextList.size)
    }
}
