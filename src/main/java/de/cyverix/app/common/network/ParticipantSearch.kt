package de.cyverix.app.common.network

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.SplitResultList

/**
 * Blocking: the participants of a meeting the results server finds for [search] (a part of the
 * name, the bib or the participant id), limited to one event and age group when given. Null when
 * the server can't be reached or refuses.
 */
fun MikaApplication.findParticipants(
    meetingId: String, search: String? = null, eventKey: String? = null, ageGroup: String? = null
): List<SplitResultData>? =
    fetch(apiClient.searchParticipants(meetingId, search, eventKey, ageGroup))?.use {
        // use closes the body even when parsing throws; a parse error is not caught here and
        // reaches the caller, unlike a failed request.
        MikaApplication.gson.fromJson(it.string(), SplitResultList::class.java).results
    }
