package de.cyverix.app.common.dom.modules

import de.cyverix.app.common.dom.ConfigElement
import de.cyverix.app.common.dom.photosharingconfig.Overlay
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen

/** A module of a meeting, found by its name; its type says which screen shows it. */
open class MeetingModule : ConfigElement() {
    val name: String = ""
    val type: String = ""
}

class NewsModule : MeetingModule() {
    val pushEnabled: Boolean? = null
    val feeds: List<String> = emptyList()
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

    class Content {
        val tutorialScreens: List<MyRaceTutorialScreen>? = null
    }
}
