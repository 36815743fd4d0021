package language

import java.util.Locale

object LanguageDefaults {
    /** The language of the device, used until a UI language is chosen. */
    @JvmStatic
    val defaultLocale: Locale
        get() = Locale.getDefault()
}
