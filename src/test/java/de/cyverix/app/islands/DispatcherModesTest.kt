/*
 * Exercises MultiCallbackHandler, whose integer and object arguments together decide its
 * behaviour. With 0 and null it reads a token reply from a TaskResult. With 7 and a latch it
 * counts the latch down. With 12 and the activity, or 0 and an athlete-detail binding, it applies
 * window insets. Six token replies are read both through the handler and through TokenResponder,
 * and both must give the same list of outcomes.
 */
package de.cyverix.app.islands

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import app.camera.callbacks.MultiCallbackHandler
import app.runner.TokenResponder
import async.AsyncResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.cyverix.app.ResultsServerRule
import de.cyverix.app.map.widget.AthleteDetailFragment
import androidx.navigation.fragment.NavHostFragment
import de.cyverix.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registration.RegistrationClient
import tasks.TaskResult
import java.io.IOException
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class DispatcherModesTest {

    @get:Rule
    val rule = ResultsServerRule()

    /**
     * Builds a Bundle of string extras from the given pairs.
     */
    private fun reply(vararg values: Pair<String, String>): Bundle = Bundle().apply { values.forEach { putString(it.first, it.second) } }

    /**
     * Turns a read into "token <value>", or "failed <message>" when it throws IOException, so
     * results and errors can be compared as one list.
     */
    private fun outcome(read: () -> Any?): String = try { "token ${read()}" } catch (e: IOException) { "failed ${e.message}" }

    @Test
    fun tokenRepliesGiveTheTokenOrTheirError() {
        // registration_id wins even when an error is also present, and an unregistered value also
        // counts as a token. The error RST becomes INSTANCE_ID_RESET, while other errors pass
        // through unchanged. An empty bundle and a null reply both give SERVICE_NOT_AVAILABLE.
        val replies = listOf(
            reply("registration_id" to "tok-1", "error" to "RST"), reply("unregistered" to "app-1"),
            reply("error" to "RST"), reply("error" to "TOO_MANY_REGISTRATIONS"), reply(), null
        )
        val expected = listOf("token tok-1", "token app-1", "failed INSTANCE_ID_RESET", "failed TOO_MANY_REGISTRATIONS",
            "failed SERVICE_NOT_AVAILABLE", "failed SERVICE_NOT_AVAILABLE")
        // the messaging reply (merged lambda) and the instance-id reply read them alike
        assertEquals(expected, replies.map { r -> outcome { MultiCallbackHandler(0, null).then(TaskResult { r }) } })
        val responder = TokenResponder(RegistrationClient() as Any)
        // The AsyncResult already holds its reply when it is read.
        assertEquals(expected, replies.map { r -> outcome { responder.readRegistrationId(AsyncResult<Bundle?>().apply { set(r) }) } })

        val latch = CountDownLatch(1)
        // A null task result still counts the latch down to 0, and it does so before then returns.
        MultiCallbackHandler(7, latch).then(TaskResult { null })
        assertEquals(0L, latch.count)
    }

    @Test
    fun insetsModesReachTheMeetingActivityAndTheAthleteDetail() {
        val activity = rule.openMeeting("city26")
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 40, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 30))
            .build()
        // The status bar's top inset of 40 and the navigation bar's bottom inset of 30 become the
        // heights of the two spacer views.
        MultiCallbackHandler(12, activity).onApplyWindowInsets(activity.window.decorView, insets)
        assertEquals(40, activity.binding.statusBarSpace.layoutParams.height)
        assertEquals(30, activity.binding.navBarSpace.layoutParams.height)

        activity.navigateToMap("C1001", "leaderboard")
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val detail = { host.childFragmentManager.fragments.lastOrNull() as? AthleteDetailFragment }
        // Waits until the athlete detail shows content in its top info section, so its binding
        // exists.
        rule.await("athlete detail") { detail()?.binding?.bottomSheet?.infoSectionTop?.childCount ?: 0 > 0 }
        val binding = detail()!!.binding!!
        MultiCallbackHandler(0, binding).onApplyWindowInsets(activity.window.decorView, insets)
        // Right after the insets the back button's top margin is 48. Once the sheet's expanded
        // offset matches the status bar's 40, the margin becomes 72.
        assertEquals(48, (binding.backButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // once laid out, the sheet opens below the status bar and the back button moves with it
        binding.root.requestLayout()
        rule.await("detail padded") { BottomSheetBehavior.from(binding.bottomSheet.root).expandedOffset == 40 }
        assertEquals(72, (binding.backButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
    }
}
