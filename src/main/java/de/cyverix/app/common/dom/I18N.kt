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
    }
}
