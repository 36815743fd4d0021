package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * One stored preference. The first read of an absent key takes the value of [valueProvider] and
 * stores it, so later reads return the same value.
 */
class PreferenceProvider(
    appContext: Context,
    val key: String,
    private val valueProvider: () -> Any?,
    fileName: String = appContext.packageName + "_preferences"
) {
    val preferences: SharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun exists(): Boolean = preferences.contains(key)

    /**
     * Synchronized so that two concurrent first reads store one default, not two different ones.
     */
    @Synchronized
    fun get(): Any? {
        if (!exists()) {
            put(valueProvider())
        }
        // A null default removes the key, so this returns null and the default is asked for again
        // next time.
        return preferences.all[key]
    }

    fun put(value: Any?) {
        val editor = preferences.edit()
        // Types other than Boolean, Int and Long are stored as their toString() text.
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
