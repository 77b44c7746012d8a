package de.cyverix.app.common.dom

import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.leaderboard.dom.EventSplitConfig

/** One race of a meeting (marathon, relay, ...), with its own images and colours. */
class Event : ConfigElement() {
    /**
     * Chosen by getEventOrDefault when the key matches no event.
     */
    val isDefault: Boolean = false
    /** The splits the leaderboard ranks by, in race order. */
    val splits: List<EventSplitConfig>? = null
    val ageGroups: List<String>? = null
    /** False hides the start of the tracking for this event's participants. */
    val gpsTrackingStartEnabled: Boolean? = null
    /** The event's own start countdown, before the tracking module's. */
    val myRaceFeedback: TrackingModule.MyRaceFeedback? = null

    /**
     * Null when the event sets no feedback or no countdown.
     */
    fun getMyRaceFeedbackCountdownSec(): Int? = myRaceFeedback?.countdown?.startSeconds
    val eventName: String? = null
    /** False exempts the event's participants from the premium lock. */
    val iapEnabled: Boolean? = null
    val sponsorLinks: List<SponsorLink>? = null
    val eventLabelCornerRadius: Float? = null
    val eventLabelBorderWidth: Float? = null
}

/** A sponsor image shown on the athlete detail for [durationMs], opening [link] when tapped. */
class SponsorLink {
    val imgDetailScreen: String? = null
    val link: String? = null
    /**
     * Five seconds when the config omits it.
     */
    val durationMs: Long = 5000
}

/** A group of tracks shown or hidden together on the map. */
class TrackGroup : ConfigElement() {
    val tracks: List<String>? = null
    val options: ActivationOptions = ActivationOptions()
}

/** Whether a map layer (track group, overlay category) is on before the user chooses. */
class ActivationOptions {
    /**
     * On unless the config says otherwise.
     */
    val defaultActive: Boolean = true
}
