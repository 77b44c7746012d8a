package de.cyverix.app.common.dom.modules

import de.cyverix.app.common.dom.AthleteDetailInfoSection
import de.cyverix.app.common.dom.ConfigElement
import de.cyverix.app.common.dom.SplitsTableColumn

/** The configured map and athlete detail screen. */
class ScreenAthleteDetail : ConfigElement() {
    val lightStatusBar: Boolean? = null
    val enableAddFavorites: Boolean = true
    val mapVisibility: MapVisibilityState? = null
    val splitsTableColumns: List<SplitsTableColumn> = emptyList()
    /** Cell colours by column key ("default") or by split tag, then column key. */
    val cellProfiles: Map<String, Map<String, CellProfile>>? = null
    val infoSectionTop: List<InfoSectionTopEntry> = emptyList()
    val infoSection: List<AthleteDetailInfoSection>? = null

    /**
     * The "default" tag holds the profile used for a column when no split tag is given.
     */
    fun getDefaultCellProfile(columnKey: String): CellProfile? = getCellProfile("default", columnKey)

    /**
     * Null when there are no profiles, no entry for the tag, or none for the column; there is no
     * fallback to "default" here.
     */
    fun getCellProfile(tag: String, columnKey: String): CellProfile? = cellProfiles?.get(tag)?.get(columnKey)

    /** Who sees the map: everyone, only the logged-in participant (own track), or nobody. */
    enum class MapVisibilityState { PUBLIC, LOGGED_IN, HIDDEN }

    class CellProfile {
        val colorBg: String? = null
        val colorText: String? = null
    }

    class InfoSectionTopEntry {
        val key: String = ""
    }
}
