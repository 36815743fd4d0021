package language

import android.content.Context
import android.content.res.Configuration
import app.preferences.IdAccessor
import java.util.Locale

/** The chosen UI language, stored as a language code. */
class UiLanguageController(val languagePreference: IdAccessor) {

    /**
     * Builds a locale with only a language: "de" gives German with no country.
     */
    fun currentLocale(): Locale = Locale(languagePreference.get())

    /** A context whose resources use the chosen language. */
    fun wrap(context: Context): Context {
        // A copy, so the context's own configuration is left unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(currentLocale())
        return context.createConfigurationContext(configuration)
    }
}
