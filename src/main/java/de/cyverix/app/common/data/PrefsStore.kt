/*
 * Stores any value as a JSON string under a key and reads it back by type; a missing key reads as
 * null.
 */
package de.cyverix.app.common.data

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type

/** The repositories' storage: one SharedPreferences file, values as JSON. */
class PrefsStore(context: Context, name: String) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun <T> read(key: String, type: Type): T? =
        prefs.getString(key, null)?.let { gson.fromJson<T>(it, type) }

    fun write(key: String, value: Any?) {
        prefs.edit().putString(key, gson.toJson(value)).apply()
    }

    /**
     * Every key written to this preferences file.
     */
    val keys: Set<String>
        get() = prefs.all.keys
}
