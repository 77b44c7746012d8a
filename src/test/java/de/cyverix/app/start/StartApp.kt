package de.cyverix.app.start

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.SplashActivity
import de.cyverix.app.push.AWSUtils
import de.cyverix.app.push.AWSUtilsBase
import de.cyverix.app.tracking.TrackingGpsService
import de.cyverix.app.map.VideoPlayerActivity
import de.cyverix.app.selfie.CameraStandIn
import de.cyverix.app.selfie.SelfieActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import resultsserver.ResultsServer
import java.io.File
import java.time.Duration

/**
 * The start of the program, with Robolectric as its host: starts the results server, launches the
 * launcher activity, picks a meeting (-Dstart.meeting) when the server offers several, hands the
 * meeting screen the intent extras of -Dstart.extras ("key=value,key=value"), stores the login of
 * -Dstart.login (a participant id), opens the screen of -Dstart.navigate (a name for
 * MeetingActivity.navigateTo; -Dstart.photo takes a picture on the selfie screen) or plays the
 * server's stream at -Dstart.video in the video player,
 * taps the notification of the push -Dstart.push handed to the Firebase Messaging stand-in,
 * then writes a screenshot and the
 * visible texts to target/start/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xxhdpi",
    shadows = [CameraStandIn.Provider::class, CameraStandIn.ProviderCompanion::class, CameraStandIn.Capture::class],
    instrumentedPackages = ["androidx.camera.lifecycle", "androidx.camera.core"],
)
class StartApp {

    /**
     * Runs for real time, not looper time: each 50 ms looper step is followed by a 20 ms sleep, so
     * server and loader threads get to answer.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // advances the looper's clock too, so layout passes and animations run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun start() {
        // Port 0 takes any free port. The base URL is stored before the splash screen starts, so
        // the app talks to this server.
        val server = ResultsServer.start(0)
        val app = RuntimeEnvironment.getApplication() as MikaApplication
        SharedPrefsManager.set(app, SharedPrefsManager.Key.BASE_URL, server.baseUrl)
        val extras = Bundle()
        // Entries without "=" are dropped. The value keeps any further "=": "a=b=c" gives key "a",
        // value "b=c".
        System.getProperty("start.extras").orEmpty().split(",").filter { "=" in it }
            .forEach { extras.putString(it.substringBefore("="), it.substringAfter("=")) }

        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().putExtras(extras)).setup().get()
        var started: Intent? = null
        var clicked = false
        // At most 100 rounds of at least 100 ms each, about 10 s.
        for (i in 0 until 100) {
            settle(100)
            started = shadowOf(splash).nextStartedActivity
            if (started != null) break
            val list = splash.findViewById<RecyclerView>(R.id.meeting_list)
            val meeting = System.getProperty("start.meeting")
            // Without start.meeting the first row is taken, otherwise the row whose meeting id
            // matches. getOrNull covers a list shorter than the adapter.
            val row = (0 until (list.adapter?.itemCount ?: 0)).firstOrNull { meeting == null || app.meetings.getOrNull(it)?.id == meeting }
            // one tap: the meeting loads a while before its screen starts
            if (!clicked) row?.let { clicked = list.findViewHolderForAdapterPosition(it)?.itemView?.performClick() == true }
        }
        // If no meeting screen was started in time, the splash screen stays the one shown.
        val activity = if (started?.component?.className == MeetingActivity::class.java.name) {
            Robolectric.buildActivity(MeetingActivity::class.java, started).setup().get()
        } else splash
        settle(3000)
        // a participant logged in as the login screen would store it, tutorial seen; the system binds the tracking service
        System.getProperty("start.login")?.let { id ->
            app.meetingPrefsRepository.setLogin(app.meetingId!!, id)
            app.meetingPrefsRepository.disableTrackingTutorial(app.meetingId!!)
            app.requestSplitCalls(id)
            val service = Robolectric.buildService(TrackingGpsService::class.java).create().get()
            // Binding to TrackingGpsService hands the app this service's binder.
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TrackingGpsService::class.java), service.onBind(Intent()))
            settle(2000)
        }
        // a front camera (CameraStandIn) the user let the app use
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
        // as a tap on a tab or a row that names the screen would
        var shown: android.app.Activity = activity
        System.getProperty("start.navigate")?.let { name ->
            (activity as? MeetingActivity)?.navigateTo(name)
            settle(3000)
            // a screen of its own (the debug screen, ...) is started as the system would
            val next = shadowOf(activity).nextStartedActivity
            // Only screens of this app are built; intents for other packages are left alone.
            if (next?.component?.packageName == app.packageName) {
                shown = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
                settle(3000)
            }
        }
        // a push handed to the stand-in of Firebase Messaging: "<topic without its prefix>/key=value,...",
        // its notification tapped as a user would
        System.getProperty("start.push")?.let { push ->
            app.notificationsRepository // sets up the environment that the topic names hold
            // The topic is the prefix, environment, "-" and the part before "/":
            // "news-city26/id=7" sends from topic suffix "news-city26" with extra id=7.
            val message = Bundle().apply { putString("from", "/topics/${AWSUtilsBase.AWS_TOPIC_PREFIX}${AWSUtils.environmentName}-${push.substringBefore("/")}") }
            // With no "/", substringAfter gives "" and the message carries no extras.
            push.substringAfter("/", "").split(",").filter { "=" in it }.forEach { message.putString(it.substringBefore("="), it.substringAfter("=")) }
            FirebaseMessaging.deliverMessage(app, RemoteMessage(message))
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()
            println("start: push ${if (notification == null) "ignored" else "shown: " + notification.extras.getString(Notification.EXTRA_TITLE)}")
            notification?.let {
                // The tapped notification opens a new MeetingActivity from its content intent.
                shown = Robolectric.buildActivity(MeetingActivity::class.java, shadowOf(it.contentIntent).savedIntent).setup().get()
                settle(3000)
            }
        }
        // the shutter pressed on the selfie screen: its preview is shown
        if (System.getProperty("start.photo") != null && shown is SelfieActivity) {
            (shown as SelfieActivity).binding.selfieCaptureButton.performClick()
            settle(1000)
            val next = shadowOf(shown).nextStartedActivity
            shown = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
            settle(3000)
        }
        // a stream of the server in the video player, started by its intent as a caller would
        System.getProperty("start.video")?.let { path ->
            val intent = Intent(app, VideoPlayerActivity::class.java).putExtra("INTENT_KEY_VIDEO_STREAM_URL", server.baseUrl + path)
            shown = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
            settle(1000)
        }

        val out = File("target/start").apply { mkdirs() }
        val root = shown.window.decorView
        // The qualifiers give 360 x 640 dp at xxhdpi (3 px per dp), so the bitmap is 1080 x 1920
        // px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            // isShown is false when the view or any ancestor is hidden, so its whole subtree is
            // skipped.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(root)
        File(out, "screen.txt").writeText(texts.joinToString("\n") + "\n")
        println("start: ${shown.javaClass.simpleName} on ${server.baseUrl}; screenshot ${File(out, "screen.png").absolutePath}")
        // The server stops only after the screenshot, so the content it served stays loaded until
        // then.
        server.stop()
    }
}
