package de.cyverix.app.common

import android.content.Context

/** The app-wide settings, kept in SharedPreferences. */
object SharedPrefsManager {

    /**
     * Renaming the file leaves every setting stored so far behind.
     */
    private const val PREFS_NAME = "app_settings"

    /**
     * The constant names are the stored keys, so renaming one loses the value kept under it.
     */
    enum class Key { APP_ENVIRONMENT, BASE_URL, ANALYTICS_ENABLED, METRIC_UNITS, NOTIFICATION_PERMISSION_ATTEMPTS, DEBUG_DISABLED }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * T is erased, so the cast checks nothing here: a stored value of another type fails only
     * where the caller uses it, and a missing key gives default.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(context: Context, key: Key, default: T): T? = prefs(context).all[key.name] as T? ?: default

    fun set(context: Context, key: Key, value: String?) {
        prefs(context).edit().putString(key.name, value).apply()
    }

    fun set(context: Context, key: Key, value: Boolean) {
        prefs(context).edit().putBoolean(key.name, value).apply()
    }

    /** "TEST", "STAGE" or "PROD". */
    fun getAppEnvironment(context: Context): String = get(context, Key.APP_ENVIRONMENT, "PROD") ?: "PROD"

    /** Whether usage events go to analytics; on until the user opts out in the settings. */
    fun isAnalyticsEnabled(context: Context): Boolean = get(context, Key.ANALYTICS_ENABLED, true) ?: true

    /** Kilometres (true, the default) or miles, as chosen in the settings. */
    fun areMetricUnitsEnabled(context: Context): Boolean = get(context, Key.METRIC_UNITS, true) ?: true

    /** The distance unit of the chosen units: "km" or "mi". */
    fun getUnitString(context: Context): String = if (areMetricUnitsEnabled(context)) "km" else "mi"

    /** Counts one more request of the notification permission. */
    fun addNotificationPermissionAttempt(context: Context) {
        // 0 before the first request, so the first call stores 1; written with putInt so the next
        // read is an Int again.
        val attempts = get(context, Key.NOTIFICATION_PERMISSION_ATTEMPTS, 0) ?: 0
        prefs(context).edit().putInt(Key.NOTIFICATION_PERMISSION_ATTEMPTS.name, attempts + 1).apply()
    }
}
