package de.cyverix.app.common.dom

/** A column of the athlete detail's splits table: a split field or a computed "_speed"/"_pace". */
class SplitsTableColumn {
    val key: String = ""
    /** The i18n key of the header; "@distunit@" becomes km or mi. */
    val header: String = ""
    /** A sample text whose width fixes the column's width. */
    val widthTemplate: String? = null
    /**
     * Start-aligned when the config gives no alignment.
     */
    val textAlignment: TextAlignment = TextAlignment.START

    enum class TextAlignment { START, CENTER, END }
}
