package de.cyverix.app.common.dom

import org.joda.time.DateTime

/** A meeting as the server lists it. */
class Meeting {
    /**
     * Empty when the server omits it; this is the id a meeting is loaded and opened with.
     */
    val id: String = ""
    val name: String? = null
    val dateStart: DateTime? = null
}
