package app.install

import android.content.Context
import android.provider.Settings

import java.util.Locale

/** Default value source: kind 0 reads the Android ID from [value] as a Context, any other kind the language of [value] as a Locale. */
class LazySetting(
    val value: Any,
    val kind: Int
) : Function0<Any?> {
    /**
     * The cast follows the kind, so a Context with kind 1 or a Locale with kind 0 throws
     * ClassCastException on the first read.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Settings.Secure.getString((value as Context).contentResolver, "android_id")
            else -> (value as Locale).language
        }
    }
}
