/*
 * Saves each meeting's finished tutorials as a set of names. Adding reads the set, adds the name
 * and writes it back, so repeating a name changes nothing.
 */
package de.cyverix.app.common.data

import android.content.Context
import com.google.gson.reflect.TypeToken

/** The tutorials completed in each meeting, kept in SharedPreferences. */
class TutorialsRepository(context: Context) {
    private val store = PrefsStore(context, "tutorials")
    private val setType = object : TypeToken<Set<String>>() {}.type

    private fun getCompletedTutorials(meetingId: String): Set<String> = store.read(meetingId, setType) ?: emptySet()

    fun addCompletedTutorial(meetingId: String, tutorialName: String) =
        store.write(meetingId, getCompletedTutorials(meetingId) + tutorialName)
}
