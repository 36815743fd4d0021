/*
 * Checks that TextMetricsParams equality and hash follow the paint's measuring attributes together
 * with the direction heuristic, break strategy and hyphenation frequency, and what toString starts
 * and ends with.
 */
package app.text.bidi

import android.app.Application
import android.os.LocaleList
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextMetricsParamsTest {
    private val ltr = TextDirectionHeuristics.LTR

    @Test
    fun equalMeasuringAttributesMakeEqualParams() {
        val paint = TextPaint().apply { textSize = 12f }
        val params = TextMetricsParams(paint, ltr, 1, 1)
        // TextPaint(paint) copies into a separate object, so equality here is by value, not
        // identity.
        val same = TextMetricsParams(TextPaint(paint), ltr, 1, 1)
        assertEquals(params, same)
        assertEquals(params.hashCode(), same.hashCode())
        // The full string is the failure message, so a mismatch shows what was produced.
        assertTrue(params.toString(), params.toString().startsWith("{textSize=12.0, textScaleX=1.0"))
        assertTrue(params.toString().endsWith("breakStrategy=1, hyphenationFrequency=1}"))

        // Each line changes one attribute, letter spacing, locale, heuristic or hyphenation
        // frequency, and each one breaks equality.
        assertNotEquals(params, TextMetricsParams(TextPaint(paint).apply { letterSpacing = 0.5f }, ltr, 1, 1))
        assertNotEquals(params, TextMetricsParams(TextPaint(paint).apply { textLocales = LocaleList.forLanguageTags("de") }, ltr, 1, 1))
        assertNotEquals(params, TextMetricsParams(TextPaint(paint), TextDirectionHeuristics.RTL, 1, 1))
        assertNotEquals(params, TextMetricsParams(TextPaint(paint), ltr, 1, 2))
    }
}
