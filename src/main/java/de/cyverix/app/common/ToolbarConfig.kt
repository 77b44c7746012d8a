package de.cyverix.app.common

/** The look of a screen's toolbar; [clearAction] shows the up arrow that leaves the screen. */
data class ToolbarConfig(val backgroundColor: Int, val textColor: Int, val lightStatusBar: Boolean, val clearAction: Boolean)
