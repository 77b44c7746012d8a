package de.cyverix.app.common.data

/** What the app keeps per meeting: login, push choices, tutorial and map settings. */
data class MeetingPrefData(
    var loginId: String? = null,
    var roleProfile: String? = null,
    var favoritesPush: Boolean? = null,
    var showTutorial: Boolean? = true,
    var audioExperience: Boolean? = null,
    var audioFeedbackEnabled: Boolean? = null,
    var recordLocator: String? = null,
    var mapPreferences: MutableMap<String, Any?>? = mutableMapOf(),
    var newsPushes: MutableMap<String, Boolean?>? = mutableMapOf(),
    var privacyData: MutableList<PrivacyData>? = mutableListOf()
)
