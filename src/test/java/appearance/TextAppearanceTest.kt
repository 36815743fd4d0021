/*
 * Tests TextAppearance with the R.style.TextAppearance_Valroren style under native graphics mode,
 * so paint values and typeface styles are computed for real. A shared FontCallback records the
 * last typeface delivered and whether it came synchronously; any retrieval failure fails the test.
 * The tests cover applying the style to a TextPaint, a font delivered later through
 * ForwardingFontCallback, and the order and positions of the StyleableIds arrays.
 */
package appearance

import android.app.Application
import android.graphics.Typeface
import android.text.TextPaint
import app.ui.attrs.StyleableIds
import app.valroren.R
import fontload.FontCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextAppearanceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Both fields start null and only onTypefaceReady sets them, so a null after a call means the
     * callback never fired.
     */
    private var ready: Typeface? = null
    private var synchronous: Boolean? = null
    private val callback = object : FontCallback() {
        override fun onTypefaceReady(typeface: Typeface, synchronous: Boolean) {
            ready = typeface
            this@TextAppearanceTest.synchronous = synchronous
        }

        override fun onRetrievalFailed(reason: Int) = fail("failed: $reason")
    }

    @Test
    fun appliesTheStyleToAPaintAndReportsTheFont() {
        val appearance = TextAppearance(context, R.style.TextAppearance_Valroren)
        val paint = TextPaint()
        appearance.applyToPaint(context, paint, callback)
        assertEquals(20f, paint.textSize)
        assertEquals(0xFF112233.toInt(), paint.color)
        assertEquals(0.1f, paint.letterSpacing, 0.0001f)
        // The font is resolved during applyToPaint, so the callback receives the same typeface
        // that was set on the paint, with synchronous true.
        assertSame(paint.typeface, ready)
        assertEquals(true, synchronous)
        assertEquals(Typeface.BOLD_ITALIC, ready!!.style)
        assertFalse(paint.isFakeBoldText)
        // style bits that the typeface lacks are emulated on the paint
        appearance.applyTypefaceToPaint(context, paint, Typeface.DEFAULT)
        assertTrue(paint.isFakeBoldText)
        assertEquals(-0.25f, paint.textSkewX)
    }

    @Test
    fun aRetrievedFontIsStyledAndKeptForLaterLoads() {
        val appearance = TextAppearance(context, R.style.TextAppearance_Valroren)
        // A font that arrives through onFontRetrieved is reported with synchronous false and
        // restyled to BOLD_ITALIC. It is also kept, so loadTypeface returns that same instance.
        ForwardingFontCallback(appearance, callback).onFontRetrieved(Typeface.MONOSPACE)
        assertEquals(false, synchronous)
        assertEquals(Typeface.BOLD_ITALIC, ready!!.style)
        assertSame(ready, appearance.loadTypeface(context))
    }

    @Test
    fun styleableArraysAscendAndFitTheAppearanceIndexes() {
        for (field in StyleableIds::class.java.fields) {
            val ids = field.get(null) as IntArray
            // Every public array on StyleableIds must already be in ascending order; the field's
            // name is the failure message.
            assertArrayEquals(field.name, ids.sortedArray(), ids)
        }
        val attrs = StyleableIds.textAppearanceAttrs
        // Pins the indexes these three attributes must sit at in the text-appearance array: shadow
        // color at 6, shadow radius at 9, font family at 10.
        assertEquals(android.R.attr.shadowColor, attrs[6])
        assertEquals(android.R.attr.shadowRadius, attrs[9])
        assertEquals(android.R.attr.fontFamily, attrs[10])
    }
}
