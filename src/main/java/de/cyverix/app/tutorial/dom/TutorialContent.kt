package de.cyverix.app.tutorial.dom

/** A line of a tutorial screen: its text (i18n key) and an optional link (http or an mtapp key). */
class TutorialContent {
    val text: String? = null
    /**
     * Null leaves the line without a click listener.
     */
    val action: String? = null
}
