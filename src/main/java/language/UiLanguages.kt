package language

import java.util.Locale

/** The languages the app has strings for. */
enum class UiLanguages(val locale: Locale) {
    ENGLISH(Locale.ENGLISH),
    GERMAN(Locale.GERMAN);

    companion object {
        @JvmField
        val SUPPORTED = values().toList()
    }
}
