package app.preferences

import android.content.Context
import android.content.SharedPreferences

/** A stored number under [key]; [defaultValue] is read while nothing is stored. */
class PreferenceStore(appContext: Context, val key: String, val defaultValue: Long = 0L) {

    /**
     * This uses the same file as PreferenceProvider's default, so both see the same keys.
     */
    val preferences: SharedPreferences =
        appContext.getSharedPreferences(appContext.packageName + "_preferences", Context.MODE_PRIVATE)
}
