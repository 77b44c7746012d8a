package de.cyverix.app.common.network

import android.util.Log
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.SplitResultList
import java.io.IOException

/**
 * Blocking: the participants of a meeting the results server finds for [search] (a part of the
 * name, the bib or the participant id), limited to one event when [eventKey] is given. Null when
 * the server can't be reached or refuses.
 */
fun MikaApplication.findParticipants(meetingId: String, search: String, eventKey: String? = null): List<SplitResultData>? =
    try {
        val response = apiClient.searchParticipants(meetingId, search = search, eventKey = eventKey).execute()
        setOnlineStatus(true)
        response.body()?.use { MikaApplication.gson.fromJson(it.string(), SplitResultList::class.java).results }
    } catch (e: IOException) {
        Log.w("ParticipantSearch", "server not reachable: $e")
        setOnlineStatus(false)
        null
    }
