package de.cyverix.app.common.dom.modules

import de.cyverix.app.common.dom.ConfigElement
import de.cyverix.app.common.dom.photosharingconfig.Overlay
import de.cyverix.app.tracking.dom.MyRace
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen
import org.joda.time.DateTime

/** A module of a meeting, found by its name; its type says which screen shows it. */
open class MeetingModule : ConfigElement() {
    /**
     * Modules are looked up by this name; getModuleByName takes the first match.
     */
    val name: String = ""
    /**
     * Matched exactly by getFirstModuleNameByType.
     */
    val type: String = ""
}

/**
 * Also the type of the about screen (GlobalSection.screenAbout).
 */
class NewsModule : MeetingModule() {
    val pushEnabled: Boolean? = null
    val feeds: List<String> = emptyList()
    /**
     * 300 s between downloads when the config has no intervals.
     */
    val intervals: Intervals = Intervals()

    class Intervals {
        /** Seconds between two downloads of the feeds. */
        val updateNews: Long = 300
    }
}

class LeaderboardModule : MeetingModule()

class SocialModule : MeetingModule() {
    val linkStr: String? = null
    val link: String? = null
}

class SelfieModule : MeetingModule() {
    val overlays: List<Overlay> = emptyList()
    val uploadPhotos: Boolean? = null
    val uploadBucket: String? = null
}

class FavoritesModule : MeetingModule()

class TrackingModule : MeetingModule() {
    val content: Content? = null
    /** Whether the tracking screens ask for favorite pushes while none is chosen yet. */
    val askForFavoritePush: Boolean = false
    val startConditions: StartConditions? = null
    /** Whether a participant who finished (or was taken out) may start a new session. */
    val raceSessionsEnabled: Boolean = false
    val confirmStart: Boolean = false
    val confirmStopIfAudioPlaying: Boolean = false
    val confirmStopNotFinished: Boolean = false
    /** Minutes added to now before a restart after a DNF is checked against the last position. */
    val allowRestartTrackingAfterLastPosChange: Int = 0
    val lightStatusBar: Boolean = false
    /** "tabs" shows a button per page above the pages. */
    val catNavBarStyle: String? = null
    /** "all" and "location" send the positions to the results server, "distance" keeps them on the device. */
    val uploadDataMode: String? = null

    /** Whether now lies in the window; an open end is no limit. */
    fun isTrackingTimeFrameOpen(begin: DateTime?, end: DateTime?): Boolean =
        (begin == null || !begin.isAfterNow) && (end == null || end.isAfterNow)

    /**
     * A null bound is open: with begin in the past and no end, the window is open.
     */
    class StartConditions {
        val trackingBegin: DateTime? = null
        val trackingEnd: DateTime? = null
    }

    class Content {
        val tutorialScreens: List<MyRaceTutorialScreen>? = null
        val myRaces: List<MyRace>? = null
        val myRaceFeedback: MyRaceFeedback? = null
    }

    /** The start countdown and the spoken feedback: a text (i18n key) each [audioFeedbackStepM] metres. */
    class MyRaceFeedback {
        val countdown: Countdown? = null
        val audioFeedbackText: String? = null
        /**
         * 1000 m when the config omits it, which gives one text per kilometre.
         */
        val audioFeedbackStepM: Int = 1000
    }

    class Countdown {
        /**
         * Null when no countdown is configured.
         */
        var startSeconds: Int? = null
    }
}
