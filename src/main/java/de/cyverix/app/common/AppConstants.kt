package de.cyverix.app.common

import de.cyverix.app.R

/**
 * Constants shared by the app's views.
 */
object AppConstants {

    /** The app font of every Mika text widget. */
    val FONT = R.font.app_font
}
