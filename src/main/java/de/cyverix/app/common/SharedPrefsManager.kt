package de.cyverix.app.common

import android.content.Context

/** The app-wide settings, kept in SharedPreferences. */
object SharedPrefsManager {

    private const val PREFS_NAME = "app_settings"

    enum class Key { APP_ENVIRONMENT, BASE_URL }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(context: Context, key: Key, default: T): T? = prefs(context).all[key.name] as T? ?: default

    fun set(context: Context, key: Key, value: String?) {
        prefs(context).edit().putString(key.name, value).apply()
    }

    /** "TEST", "STAGE" or "PROD". */
    fun getAppEnvironment(context: Context): String = get(context, Key.APP_ENVIRONMENT, "PROD") ?: "PROD"
}
