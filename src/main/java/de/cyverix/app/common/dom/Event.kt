package de.cyverix.app.common.dom

import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.leaderboard.dom.EventSplitConfig

/** One race of a meeting (marathon, relay, ...), with its own images and colours. */
class Event : ConfigElement() {
    val isDefault: Boolean = false
    /** The splits the leaderboard ranks by, in race order. */
    val splits: List<EventSplitConfig>? = null
    val ageGroups: List<String>? = null
    /** False hides the start of the tracking for this event's participants. */
    val gpsTrackingStartEnabled: Boolean? = null
    /** The event's own start countdown, before the tracking module's. */
    val myRaceFeedback: TrackingModule.MyRaceFeedback? = null

    fun getMyRaceFeedbackCountdownSec(): Int? = myRaceFeedback?.countdown?.startSeconds
}
