package de.cyverix.app.common.dom

import de.cyverix.app.common.data.OverlayCategoryData
import de.cyverix.app.common.data.OverlayData

import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import de.cyverix.app.common.dom.modules.TrackingModule

/** The configuration of one meeting: its global section and its modules. */
class MeetingConfig {
    val global: MeetingGlobal? = null
    /**
     * Empty when the config has no modules.
     */
    val modules: List<MeetingModule> = emptyList()
    /** The points of interest on the map, each in one of the [overlayCategories]. */
    val overlays: List<OverlayData>? = null
    val overlayCategories: List<OverlayCategoryData>? = null

    /**
     * Built anew on each read. With duplicate names the last module wins here, while
     * getModuleByName returns the first.
     */
    val moduleMap: Map<String, MeetingModule>
        get() = modules.associateBy { it.name }

    /**
     * Null for a null or unknown name.
     */
    fun getModuleByName(name: String?): MeetingModule? = modules.firstOrNull { it.name == name }

    /** The name of the first module of [type]; blank when there is none. */
    fun getFirstModuleNameByType(type: String): String = modules.firstOrNull { it.type == type }?.name ?: ""

    /**
     * The first tracking module; null when the meeting has none.
     */
    val trackingModule: TrackingModule?
        get() = modules.filterIsInstance<TrackingModule>().firstOrNull()
}

/** The meeting-wide settings: tab bar, home and more lists, screens, events and colours. */
class MeetingGlobal : ConfigElement() {
    val modulesTabBar: List<String>? = null
    val modulesHome: List<String>? = null
    val modulesMore: List<String>? = null
    val screenHome: ConfigElement? = null
    val screenMore: ConfigElement? = null
    val screenAthleteDetail: ScreenAthleteDetail? = null
    val favoritePushEnabled: Boolean? = null
    /**
     * Keyed by event key. getEventOrDefault falls back to the event marked default, then to the
     * first in map order.
     */
    val events: Map<String, Event>? = null
    /** The role profiles a user can pick in the settings, by key, each with its caption. */
    val roleProfiles: Map<String, ConfigElement>? = null
    val trackingPrivacyEnabled: Boolean? = null
    val trackGroups: Map<String, TrackGroup>? = null
    /** The courses by track id, each as an encoded polyline. */
    val tracks: Map<String, String>? = null
    val buttonCornerRadius: Int? = null
    val maxFavorites: Int? = null

    /** Whether the tracking's info pages show the distance, pace and speed measured on the device. */
    val useLocalDataForRaceInfo: Boolean? = null

    /** The event with the given key, else the one marked default, else the first. */
    fun getEventOrDefault(eventKey: String?): Event? =
        events?.get(eventKey) ?: events?.values?.firstOrNull { it.isDefault } ?: events?.values?.firstOrNull()
}
