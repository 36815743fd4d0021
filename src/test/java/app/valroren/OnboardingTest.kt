/*
 * Checks the onboarding screen and the data-binding mapper. The instruction list must hold one
 * numbered row per string of the instructions array. The home button starts the launcher home and
 * leaves onboarding open; the search button opens SearchActivity and finishes onboarding. The
 * mapper test pairs each known layout with its generated binding class and checks that unknown or
 * mismatched layouts are refused.
 */
package app.valroren

import android.content.ComponentName
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import app.valroren.sdk.DataBinderMapperImpl
import binding.OnboardingBinding
import binding.OnboardingInstructionBindingImpl
import binding.SearchBinding
import com.norbedor.onboarding.OnboardingActivity
import com.norbedor.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The onboarding screen and the layouts' bindings. */
@RunWith(AppTestRunner::class)
class OnboardingTest {
    private val app get() = Host.app

    @Test
    fun onboarding() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val list = onboarding.binding.instructionList
        val texts = app.resources.getStringArray(R.array.srchrr_onboarding_instructions)
        // One row per array entry; a count mismatch fails before the per-row checks.
        assertEquals(texts.size, list.childCount)
        texts.forEachIndexed { i, text ->
            val row = list.getChildAt(i)
            // Numbering is one-based with a trailing dot: row 0 shows "1.".
            assertEquals("${i + 1}.", row.findViewById<TextView>(R.id.instruction_number).text.toString())
            assertEquals(text, row.findViewById<TextView>(R.id.instruction_text).text.toString())
        }

        onboarding.binding.homeButton.performClick()
        // nextStartedActivity removes the intent it returns, so the later read sees only the
        // search intent.
        val home = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(onboarding.isFinishing)

        onboarding.binding.searchButton.performClick()
        val search = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName(app, SearchActivity::class.java), search.component)
        // The default is true, so a missing extra fails this check too.
        assertFalse(search.getBooleanExtra("EXTRA_IS_FROM_WIDGET", true))
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun bindingMapper() {
        val mapper = DataBinderMapperImpl()
        fun view(layout: Int) = LayoutInflater.from(app).inflate(layout, null)
        val searchView = view(R.layout.srchrr_activity_search)
        // A layout id the mapper doesn't handle gives null, even with an unrelated view.
        assertNull(mapper.getDataBinder(null, searchView, R.layout.srchrr_widget_search))
        // A handled layout id paired with a view from another layout throws.
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, searchView, R.layout.srchrr_activity_onboarding) }
        // Each handled layout, given its own inflated view, yields its generated binding class.
        mapOf(
            R.layout.srchrr_activity_onboarding to OnboardingBinding::class.java,
            R.layout.srchrr_activity_onboarding_instruction to OnboardingInstructionBindingImpl::class.java,
            R.layout.srchrr_activity_search to SearchBinding::class.java
        ).forEach { (layout, type) -> assertEquals(type, mapper.getDataBinder(null, view(layout), layout).javaClass) }
    }
}
