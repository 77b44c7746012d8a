package de.cyverix.app.tracking.dom

/** One screen of the tracking module's tutorial. */
class MyRaceTutorialScreen
