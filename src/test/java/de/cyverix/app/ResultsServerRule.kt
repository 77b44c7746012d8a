package de.cyverix.app

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.SharedPrefsManager
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resultsserver.ResultsServer
import java.time.Duration

/** A test's results server, the app pointed at it, and meetings opened on it. */
class ResultsServerRule : ExternalResource() {

    lateinit var server: ResultsServer
    val app: MikaApplication
        get() = RuntimeEnvironment.getApplication() as MikaApplication

    override fun before() {
        // AndroidViewModelFactory keeps the first Application of the JVM; Robolectric makes one per test
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        start()
    }

    override fun after() {
        // Polling stops before the server so no call runs against a stopped server.
        app.stopSplitCalls()
        server.stop()
    }

    fun start() {
        // Storing the base URL points the app's calls at this server; called again after a stop
        // for a fresh one.
        server = ResultsServer.start(0)
        SharedPrefsManager.set(app, SharedPrefsManager.Key.BASE_URL, server.baseUrl)
    }

    /** Runs the main looper (and its clock) until [condition] holds; fails after 10 s. */
    fun await(what: String, condition: () -> Boolean) {
        // Wall clock bounds the wait; the looper clock moves separately in 50 ms steps.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("never: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Real sleep lets background work such as network calls progress between looper steps.
            Thread.sleep(20)
        }
    }

    /**
     * Runs 20 looper steps of 50 ms (1 s of looper time) with short real pauses, for work that has
     * no condition to await.
     */
    fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    /** Loads the meeting from the server and opens it as the launcher would. */
    fun openMeeting(meetingId: String, extras: Intent.() -> Unit = {}): MeetingActivity {
        // Both loads must succeed before the activity is built.
        assertTrue(app.loadMeetings() && app.loadMeeting(meetingId))
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, meetingId).apply(extras)
        // settle lets the activity's startup work run before the caller checks it.
        return Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get().also { settle() }
    }
}
