package de.cyverix.app.common.dom.modules

import de.cyverix.app.common.dom.ConfigElement

/** The configured map and athlete detail screen. */
class ScreenAthleteDetail : ConfigElement()
