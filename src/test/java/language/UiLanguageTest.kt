/*
 * Checks that setUiLanguage switches the SDK between its two supported languages. It also checks
 * that the switch marks the open search screen's intent with EXTRA_CHANGE_LOCALE, redraws a placed
 * SearchWidget in German, and affects an OnboardingActivity built afterwards. A second call with
 * another region of the same language leaves both the language and the intent unchanged.
 */
package language

import android.appwidget.AppWidgetManager
import android.widget.TextView
import app.valroren.AppTestRunner
import app.valroren.Host
import app.valroren.R
import app.valroren.sdk.Valroren
import com.norbedor.onboarding.OnboardingActivity
import com.norbedor.search.SearchActivity
import com.norbedor.widgets.SearchWidget
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class UiLanguageTest {
    @Test
    fun chosenLanguageReachesScreensAndWidgets() {
        val sdk = Valroren.getInstance()
        assertEquals(listOf("en", "de"), sdk.supportedUiLanguages.map { it.language })
        assertEquals("en", sdk.uiLanguage.language)
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup()
        // The SDK redraws through the widget service of the resumed screen.
        val widgets = shadowOf(AppWidgetManager.getInstance(screen.get()))
        val widget = widgets.createWidget(SearchWidget::class.java, R.layout.srchrr_widget_search)

        sdk.setUiLanguage(Locale.GERMAN)
        assertEquals("de", sdk.uiLanguage.language)
        assertTrue(screen.get().intent.getBooleanExtra("EXTRA_CHANGE_LOCALE", false))
        assertEquals("Suchen", widgets.getViewFor(widget).findViewById<TextView>(R.id.widget_search_bar).text)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertEquals("Jetzt suchen", onboarding.findViewById<TextView>(R.id.onboarding_search).text)

        // Another region of the same language changes nothing.
        screen.get().intent.removeExtra("EXTRA_CHANGE_LOCALE")
        sdk.setUiLanguage(Locale.GERMANY)
        // Setting Locale.GERMANY leaves uiLanguage equal to Locale.GERMAN, with no region.
        assertEquals(Locale.GERMAN, sdk.uiLanguage)
        assertTrue(!screen.get().intent.hasExtra("EXTRA_CHANGE_LOCALE"))
    }
}
