package de.cyverix.app.leaderboard.dom

/** One row of the leaderboard: its rank, the time at the split and the gap to the first (null for the first). */
class Leader(val rank: Int, val participantId: String, val name: String?, val time: String, val gap: String?)
