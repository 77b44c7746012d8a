/*
 * Models the config's top-level object, which holds one section of push, default meeting, about
 * and settings screens, and in-app product values.
 */
package de.cyverix.app.common.dom

import de.cyverix.app.common.dom.modules.NewsModule

/** The app-wide configuration, the same for every meeting. */
class GlobalConfig {
    val global: GlobalSection? = null
}

class GlobalSection {
    val pushEnabled: Boolean? = null
    val defaultMeetingId: String? = null
    val screenAbout: NewsModule? = null
    val screenSettings: ConfigElement? = null
    val iapEnabled: Boolean? = null
    val iapContent: List<IAPContent>? = null
}
