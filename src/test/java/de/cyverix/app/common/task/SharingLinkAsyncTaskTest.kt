/*
 * Runs SharingLinkAsyncTask synchronously by passing doInBackground's result straight to
 * onPostExecute, so no executor is involved. The callback collects each link it is handed, and the
 * link is built from the BASE_URL preference, the results path, the meeting id and the bib number.
 */
package de.cyverix.app.common.task

import android.app.Activity
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharingLinkAsyncTaskTest {

    @Test
    fun buildsTheResultsLinkOfTheParticipantForTheObserver() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val app = activity.application as MikaApplication
        SharedPrefsManager.set(app, SharedPrefsManager.Key.BASE_URL, "https://results.example/")
        app.meetingId = "city26"
        val links = mutableListOf<String>()
        val task = SharingLinkAsyncTask(activity) { links.add(it) }

        // Two arguments, the bib number and an empty modality, produce exactly one link. The
        // one-argument call afterwards must leave the list at one entry.
        task.onPostExecute(task.doInBackground("254", ""))
        assertEquals(listOf("https://results.example/results/city26/254"), links)

        // anything but bib number and modality gives no link
        task.onPostExecute(task.doInBackground("12"))
        assertEquals(1, links.size)
    }
}
