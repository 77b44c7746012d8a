package de.cyverix.app.meetings.dom

import de.cyverix.app.common.dom.Meeting

/** A row of the meeting list. */
class MeetingItem(val meeting: Meeting)
