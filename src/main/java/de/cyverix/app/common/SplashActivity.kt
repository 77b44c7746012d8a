/*
 * Starts the app: it shows a load indicator and fetches the meeting list off the main thread. It
 * then opens the single meeting, lists several with a search filter, or shows a retry snackbar.
 * Opening a meeting loads that meeting's data the same way, starts the meeting screen and closes
 * this one. Every load failure goes through the shared onFailure.
 */
package de.cyverix.app.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import de.cyverix.app.R
import de.cyverix.app.databinding.ActivityMeetingListBinding
import de.cyverix.app.meetings.MeetingListAdapter
import de.cyverix.app.meetings.dom.MeetingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The launcher: loads the meetings from the results server and opens the chosen one, at once when
 * the server offers only one.
 */
class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivityMeetingListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeetingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadMeetings()
    }

    private fun loadMeetings() {
        binding.meetingsLoadIndicator.visibility = View.VISIBLE
        lifecycleScope.launch {
            // The load runs on the IO dispatcher, and the coroutine resumes on the
            // lifecycleScope's main thread, so the views below may be touched.
            val loaded = withContext(Dispatchers.IO) { mikaApplication.loadMeetings() }
            binding.meetingsLoadIndicator.visibility = View.GONE
            val meetings = mikaApplication.meetings
            when {
                !loaded -> onFailure(this@SplashActivity, IOException("meetings not loaded"))
                // An empty list falls through to the list screen, which then shows no rows.
                meetings.size == 1 -> openMeeting(meetings[0].id)
                else -> showMeetingList()
            }
        }
    }

    private fun showMeetingList() {
        val adapter = MeetingListAdapter(mikaApplication.meetings.map { MeetingItem(it) }) { openMeeting(it) }
        binding.meetingList.layoutManager = LinearLayoutManager(this)
        binding.meetingList.adapter = adapter
        binding.meetingSearchBox.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filtering already happens on each text change, so submitting adds nothing and is
            // left to the SearchView.
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter(newText)
                return true
            }
        })
    }

    /** Loads the meeting's config and texts, then shows the meeting with this activity's extras. */
    private fun openMeeting(meetingId: String) {
        binding.meetingsLoadIndicator.visibility = View.VISIBLE
        lifecycleScope.launch {
            val loaded = withContext(Dispatchers.IO) { mikaApplication.loadMeeting(meetingId) }
            binding.meetingsLoadIndicator.visibility = View.GONE
            if (!loaded) {
                onFailure(this@SplashActivity, IOException("meeting $meetingId not loaded"))
                return@launch
            }
            mikaApplication.meetingId = meetingId
            val meeting = Intent(this@SplashActivity, MeetingActivity::class.java)
            // The extras this activity was started with are copied first, so the meeting id put
            // after them wins over any value under the same key.
            intent?.extras?.let { meeting.putExtras(it) }
            meeting.putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, meetingId)
            startActivity(meeting)
            // Finishing keeps the launcher out of the back stack.
            finish()
        }
    }

    companion object {
        /** The results server could not be read: says so and offers to try again. */
        @JvmStatic
        fun onFailure(activity: SplashActivity, e: Exception) {
            android.util.Log.w(activity.tag, "loading failed: $e")
            // The snackbar stays until acted on, and its retry reloads the meeting list, also
            // after a single meeting failed to load.
            Snackbar.make(activity.binding.mainView, R.string.server_unreachable, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry) { activity.loadMeetings() }
                .show()
        }
    }
}
