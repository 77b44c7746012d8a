package de.cyverix.app.common.dom

import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import de.cyverix.app.common.dom.modules.TrackingModule

/** The configuration of one meeting: its global section and its modules. */
class MeetingConfig {
    val global: MeetingGlobal? = null
    val modules: List<MeetingModule> = emptyList()

    val moduleMap: Map<String, MeetingModule>
        get() = modules.associateBy { it.name }

    fun getModuleByName(name: String?): MeetingModule? = modules.firstOrNull { it.name == name }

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
    val events: Map<String, Event>? = null
    /** The role profiles a user can pick in the settings, by key, each with its caption. */
    val roleProfiles: Map<String, ConfigElement>? = null
    /** Whether the tracking's info pages show the distance, pace and speed measured on the device. */
    val useLocalDataForRaceInfo: Boolean? = null

    /** The event with the given key, else the one marked default, else the first. */
    fun getEventOrDefault(eventKey: String?): Event? =
        events?.get(eventKey) ?: events?.values?.firstOrNull { it.isDefault } ?: events?.values?.firstOrNull()
}
