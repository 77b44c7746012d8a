package de.cyverix.app.leaderboard.dom

/** One row of the leaderboard. */
class Leader
