package de.cyverix.app.tracking

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import de.cyverix.app.R
import de.cyverix.app.ResultsServerRule
import de.cyverix.app.common.MeetingActivity
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTimeUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The host's side of the tracking screens in a test: a participant's stored login, the GPS
 * permission and provider, the tracking service bound as the system would bind it, a ready TTS
 * engine, and a meeting screen that is torn down again after the test.
 */
class TrackingHost(private val rule: ResultsServerRule) {

    private val app get() = rule.app
    lateinit var service: TrackingGpsService
    private var controller: ActivityController<MeetingActivity>? = null
    val locationManager: LocationManager get() = app.getSystemService(LocationManager::class.java)

    /** Opens the meeting with [participantId] logged in and the tutorial [tutorialSeen], then ([configure]d) its tracking module. */
    fun open(meetingId: String, participantId: String, tutorialSeen: Boolean = true, configure: (MeetingActivity) -> Unit = {}): MeetingActivity {
        // Fails fast if the served meeting list or this meeting cannot be loaded.
        check(app.loadMeetings() && app.loadMeeting(meetingId))
        app.meetingPrefsRepository.setLogin(meetingId, participantId)
        // Without this the tutorial opens instead of the tracking screen, which
        // TutorialFragmentTest relies on.
        if (tutorialSeen) app.meetingPrefsRepository.disableTrackingTutorial(meetingId)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        service = Robolectric.buildService(TrackingGpsService::class.java).create().get()
        // The service's binder is registered before the activity exists, so the activity's
        // bindService reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TrackingGpsService::class.java), service.onBind(Intent()))
        // Reports the latest TextToSpeech as ready, since Robolectric never calls its init
        // listener on its own.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, meetingId)
        val activity = Robolectric.buildActivity(MeetingActivity::class.java, intent).also { controller = it }.setup().get()
        // The tracking pages need the participant's split result, so configure and navigation wait
        // for it.
        rule.await("split result of $participantId") { activity.viewModel.getLatestSplitResult(participantId) != null }
        configure(activity)
        activity.navigateTo("tracking")
        rule.settle()
        return activity
    }

    fun screen(activity: MeetingActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.fragments.last()

    fun texts(view: View): List<String> = when {
        // Hidden views and all their children are skipped, so only visible text is returned.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun feed(latitude: Double, longitude: Double, time: Long) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = time
            // Both clocks come from the same millis, e.g. 2_000 ms gives 2_000_000_000 ns.
            it.elapsedRealtimeNanos = time * 1_000_000
        })
        rule.settle()
    }

    /** Ends what the test left running: the screen, the service (and its EventBus subscription), the fixed clock. */
    fun close() {
        // Tear-down runs in this order: the activity, then the service, then the clock. The final
        // check fails the test if a String subscriber was left on the bus.
        controller?.pause()?.stop()?.destroy()
        TrackingGpsService.stopGpsServiceIfRunning(app)
        if (::service.isInitialized) service.onDestroy()
        DateTimeUtils.setCurrentMillisSystem()
        check(!EventBus.getDefault().hasSubscriberForEvent(String::class.java))
    }
}
