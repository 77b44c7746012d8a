package de.cyverix.app.common.dom

/** The texts of one meeting, by "mtapp." key. */
class I18N(private val strings: Map<String, String> = emptyMap()) {

    fun getStringNullableDefault(key: String, default: String?): String? = strings[key] ?: default

    enum class Key(val key: String) {
        CONNECTIVITY_WARNING("mtapp.general.connectivity_warning"),
        GENERAL_MESSAGE_HEADLINE_USE_PUSH_FAVORITES("mtapp.general.message.headline.use_push_favorites"),
        GENERAL_MESSAGE_CONTENT_USE_PUSH_FAVORITES("mtapp.general.message.content.use_push_favorites"),
        GENERAL_MESSAGE_CONFIRM_USE_PUSH_FAVORITES("mtapp.general.message.confirm.use_push_favorites"),
        GENERAL_MESSAGE_ABORT_USE_PUSH_FAVORITES("mtapp.general.message.abort.use_push_favorites"),
        GLOBAL_ABORT_PHOTOSTORAGE_DENIED("mtapp.global.abort_photostorage_denied"),
        GLOBAL_HEADLINE_PHOTOSTORAGE_DENIED("mtapp.global.headline_photostorage_denied"),
        GLOBAL_MESSAGE_PHOTOSTORAGE_DENIED("mtapp.global.message_photostorage_denied"),
        GLOBAL_SETTINGS_PHOTOSTORAGE_DENIED("mtapp.global.settings_photostorage_denied"),
        PHOTOSHARING_BUTTON_FLIP("mtapp.photosharing.button_flip"),
        PHOTOSHARING_BUTTON_UPLOAD("mtapp.photosharing.button_upload"),
        PHOTOSHARING_MESSAGE_CONSENT_UPLOAD("mtapp.photosharing.message_consent_upload"),
        PHOTOSHARING_MESSAGE_SHARE("mtapp.photosharing.message_share"),
        PHOTOSHARING_TEXT_SHARING("mtapp.photosharing.text_sharing"),
        PHOTO_SHARING_BUTTON_CONFIRM_PHOTO("mtapp.photo.sharing_button_confirm_photo"),
        PHOTO_SHARING_BUTTON_DONE("mtapp.photo.sharing_button_done"),
        PHOTO_SHARING_BUTTON_SETTINGS("mtapp.photo.sharing_button_settings"),
        PHOTO_SHARING_BUTTON_SHARE("mtapp.photo.sharing_button_share"),
        PHOTO_SHARING_MESSAGE_CONFIRM_PHOTO("mtapp.photo.sharing_message_confirm_photo"),
        PHOTO_SHARING_MESSAGE_TAKE_PHOTO("mtapp.photo.sharing_message_take_photo"),
        PHOTO_SHARING_MISSING_CAMERA_PERMISSION_CONTENT("mtapp.photo.sharing_missing_camera_permission_content"),
        PHOTO_SHARING_MISSING_CAMERA_PERMISSION_TITLE("mtapp.photo.sharing_missing_camera_permission_title"),
        LEADERBOARD_FILTER_SPLIT("mtapp.leaderboard.filter_split"),
        LEADERBOARD_FILTER_AGE_GROUP("mtapp.leaderboard.filter_age_group"),
        LEADERBOARD_ALL_AGE_GROUPS("mtapp.leaderboard.all_age_groups"),
        LEADERBOARD_NO_RESULTS("mtapp.leaderboard.no_results"),
        SETTINGS_APP_VERSION("mtapp.settings.app_version"),
        SETTINGS_ANALYTICS_TITLE("mtapp.settings.analytics_title"),
        SETTINGS_ANALYTICS_SUBTITLE("mtapp.settings.analytics_subtitle"),
        SETTINGS_ANALYTICS_SWITCH("mtapp.settings.analytics_switch"),
        SETTINGS_PUSH_TITLE("mtapp.settings.push_title"),
        SETTINGS_PUSH_SUBTITLE("mtapp.settings.push_subtitle"),
        SETTINGS_PUSH_ALL("mtapp.settings.push_all"),
        SETTINGS_PUSH_DONE("mtapp.settings.push_done"),
        SETTINGS_ROLE_PROFILE_TITLE("mtapp.settings.role_profile_title"),
        SETTINGS_ROLE_PROFILE_SUBTITLE("mtapp.settings.role_profile_subtitle"),
        SETTINGS_ROLE_PROFILE_OTHER("mtapp.settings.role_profile_other"),
        SETTINGS_ROLE_PROFILE_SAVE("mtapp.settings.role_profile_save"),
        SETTINGS_ROLE_PROFILE_CANCEL("mtapp.settings.role_profile_cancel"),
        SETTINGS_UNITS_TITLE("mtapp.settings.units_title"),
        SETTINGS_UNITS_SUBTITLE("mtapp.settings.units_subtitle"),
        SETTINGS_UNITS_METRIC("mtapp.settings.units_metric"),
        SETTINGS_UNITS_IMPERIAL("mtapp.settings.units_imperial"),
    }
}
