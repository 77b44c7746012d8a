package de.cyverix.app.tracking.dom

/**
 * One page of the tracking screen: its kind, the subtitle key, whether it is the start page
 * (with or without tracking on), what its status line shows ("logout" instead of the start/stop
 * trigger) and the info sections of an info page.
 */
data class MyRace(
    val type: MyRaceType? = null,
    val subtitle: String? = null,
    val default: Boolean = false,
    val defaultTrackingActive: Boolean = false,
    val statusLine: String? = null,
    val infoSection: List<MyRaceInfoSection>? = null
)

/**
 * Pages whose config gives no type keep the null default instead of any of these kinds.
 */
enum class MyRaceType { PREDICTED, DIFFS, SPLITS, INFO }
