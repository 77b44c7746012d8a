package de.cyverix.app.leaderboard.dom

/** A split of an event that the leaderboard can be filtered by. */
class EventSplitConfig(val key: String, val name: String? = null)
