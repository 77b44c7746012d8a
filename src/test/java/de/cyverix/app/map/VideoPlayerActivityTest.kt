/*
 * Starts VideoPlayerActivity with an intent pointing at the test server's HLS playlist and checks
 * the player that its PlayerView holds. The tests cover preparing the two-segment playlist,
 * controller behaviour in portrait and landscape, keeping position and play state through pause
 * and recreation, and releasing the player on back. start returns the ActivityController, so tests
 * can drive lifecycle steps on the same activity.
 */
package de.cyverix.app.map

import android.content.Intent
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.MimeTypes
import de.cyverix.app.R
import de.cyverix.app.ResultsServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

    @get:Rule
    val rule = ResultsServerRule()

    /** The player started on the server's stream, as a caller's intent would start it. */
    private fun start() = Robolectric.buildActivity(VideoPlayerActivity::class.java,
        Intent(rule.app, VideoPlayerActivity::class.java).putExtra("INTENT_KEY_VIDEO_STREAM_URL", rule.server.baseUrl + "video/stream.m3u8")).setup()

    private val VideoPlayerActivity.playerView get() = findViewById<PlayerView>(R.id.playerView)

    @Test
    fun preparesTheServedPlaylistAndGetsReady() {
        val player = start().get().playerView.player!!
        // Every state change is recorded, so a READY state reached before the check is still seen,
        // even if the state has changed since.
        val states = mutableListOf<Int>()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) { states.add(playbackState) }
        })
        rule.await("ready") { Player.STATE_READY in states }

        // the two one-second segments of the playlist, and the 32x32 H.264 track read from the first
        assertEquals(2000L, player.duration)
        // single fails unless the player reports exactly one video track group.
        val format = player.currentTracks.groups.single { it.type == C.TRACK_TYPE_VIDEO }.getTrackFormat(0)
        assertEquals(MimeTypes.VIDEO_H264, format.sampleMimeType)
        assertEquals(32, format.width)
    }

    @Test
    fun controllerStaysUpInPortraitAndHidesItselfInLandscape() {
        val portrait = start().get().playerView
        portrait.performClick()
        rule.settle()
        // In portrait the controller is still visible after a click and settling.
        assertTrue(portrait.isControllerVisible)

        // Activities started from here on run in landscape; the "+" adds the qualifier to the
        // current configuration.
        RuntimeEnvironment.setQualifiers("+land")
        val landscape = start().get().playerView
        // In landscape the view asks for fullscreen system UI and a 1000 ms controller timeout, so
        // the controller hides by itself and comes back on a click.
        assertTrue(landscape.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)
        assertEquals(1000, landscape.controllerShowTimeoutMs)
        rule.await("controller hidden") { !landscape.isControllerVisible }
        landscape.performClick()
        assertTrue(landscape.isControllerVisible)
    }

    @Test
    fun positionAndPlayStateSurvivePauseAndRecreation() {
        val controller = start()
        val player = controller.get().playerView.player!!
        rule.await("ready") { player.playbackState == Player.STATE_READY }
        player.pause()
        // Pauses and seeks to 1.5 s before any lifecycle change, so both checks below can compare
        // against known values.
        player.seekTo(1500)

        // pause then resume keeps the same activity, while recreate builds a new one. In both
        // cases the player must keep its 1500 ms position and stay paused.
        controller.pause().resume()
        controller.get().playerView.player!!.let {
            assertEquals(1500L, it.currentPosition)
            assertFalse(it.playWhenReady)
        }
        controller.recreate()
        controller.get().playerView.player!!.let {
            assertEquals(1500L, it.currentPosition)
            assertFalse(it.playWhenReady)
        }
    }

    @Test
    fun backReleasesThePlayer() {
        val activity = start().get()
        val player = activity.playerView.player as ExoPlayer
        // onBackPressed is deprecated, so the warning is suppressed for this call.
        @Suppress("DEPRECATION")
        activity.onBackPressed()

        assertTrue(activity.isFinishing)
        // Back clears the view's player as well as finishing the activity.
        assertNull(activity.playerView.player)
        // Waits up to 5 s for the playback thread to end; the test expects it to stop once the
        // player is released.
        player.playbackLooper.thread.join(5000)
        assertFalse(player.playbackLooper.thread.isAlive)
    }
}
