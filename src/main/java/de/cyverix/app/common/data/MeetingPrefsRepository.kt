/*
 * Caches one mutable MeetingPrefData per meeting, read from the store on first request. Every
 * change edits the cached object in place and writes the whole object back. Each getPrefs call
 * also records its meeting as current, and saveCurrentPrefs later persists that meeting.
 */
package de.cyverix.app.common.data

import android.content.Context

/** The preferences of each meeting ([MeetingPrefData]), kept in SharedPreferences. */
class MeetingPrefsRepository(context: Context) {
    private val store = PrefsStore(context, "meeting_prefs")
    private val cache = mutableMapOf<String, MeetingPrefData>()
    private var currentMeetingId: String? = null

    fun getPrefs(meetingId: String): MeetingPrefData = synchronized(cache) {
        currentMeetingId = meetingId
        cache.getOrPut(meetingId) { store.read(meetingId, MeetingPrefData::class.java) ?: MeetingPrefData() }
    }

    private fun change(meetingId: String, block: MeetingPrefData.() -> Unit) {
        val prefs = getPrefs(meetingId)
        // The block mutates the shared cached instance, so callers holding it from getPrefs see
        // the change at once.
        prefs.block()
        store.write(meetingId, prefs)
    }

    fun saveCurrentPrefs() {
        // An empty change writes the cached object as it stands, which saves edits made directly
        // on an object from getPrefs.
        currentMeetingId?.let { change(it) {} }
    }

    fun setTimingPush(meetingId: String, enabled: Boolean) = change(meetingId) { favoritesPush = enabled }

    fun addTrackingPrivacyKey(privacy: PrivacyData) = change(privacy.meetingId) {
        // Replaces any key of the same participant, so each participant keeps at most one entry.
        privacyData = ((privacyData ?: mutableListOf()).filter { it.participantId != privacy.participantId } + privacy).toMutableList()
    }

    fun setLogin(meetingId: String, loginId: String?) = change(meetingId) { this.loginId = loginId }

    fun enableTutorial(meetingId: String) = change(meetingId) { showTutorial = true }

    fun disableTrackingTutorial(meetingId: String) = change(meetingId) { showTutorial = false }

    fun setNewsPush(meetingId: String, moduleName: String, enabled: Boolean) = change(meetingId) {
        newsPushes = (newsPushes ?: mutableMapOf()).also { it[moduleName] = enabled }
    }

    fun setAudioExperience(meetingId: String, enabled: Boolean) = change(meetingId) { audioExperience = enabled }

    fun setAudioFeedback(meetingId: String, enabled: Boolean) = change(meetingId) { audioFeedbackEnabled = enabled }

    fun setRoleProfile(meetingId: String, key: String) = change(meetingId) { roleProfile = key }

    val allMeetingIdsWithFavoritePush: Set<String>
        get() = store.keys.filter { getPrefs(it).favoritesPush == true }.toSet()
}
