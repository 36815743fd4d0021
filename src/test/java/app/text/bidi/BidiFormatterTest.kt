/*
 * Checks BidiFormatter wrapping and strong-direction scans, and DirectionPolicies decisions, on
 * mixed Hebrew, Latin and digit strings.
 */
package app.text.bidi

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BidiFormatterTest {
    private val hebrew = "\u05e9\u05dc\u05d5\u05dd"

    @Test
    fun wrapEmbedsTextOfTheOtherDirectionBetweenMarks() {
        val ltr = BidiFormatter.DEFAULT_LTR_FORMATTER
        val rtl = BidiFormatter.DEFAULT_RTL_FORMATTER
        // Text of the opposite direction is embedded between RLE and PDF, with a mark of the
        // context direction on each side.
        assertEquals("\u200E\u202B$hebrew\u202C\u200E", ltr.wrap(hebrew, ltr.policy).toString())
        assertEquals("abc", ltr.wrap("abc", ltr.policy).toString())
        // Text that starts left-to-right is not embedded, but its right-to-left ending gets a
        // trailing LRM.
        assertEquals("abc $hebrew\u200E", ltr.wrap("abc $hebrew", ltr.policy).toString())
        assertEquals(hebrew, rtl.wrap(hebrew, rtl.policy).toString())
        assertEquals("\u200F\u202Aabc\u202C\u200F", rtl.wrap("abc", rtl.policy).toString())
        assertNull(ltr.wrap(null, ltr.policy))
    }

    @Test
    fun strongDirectionsAndPolicies() {
        // Digits and spaces are skipped: the first strong character is Hebrew (1) and the last is
        // Latin (-1).
        assertEquals(1, BidiFormatter.firstStrongDirection("12 $hebrew abc"))
        assertEquals(-1, BidiFormatter.lastStrongDirection("12 $hebrew abc"))
        // A string of weak characters only gives 0.
        assertEquals(0, BidiFormatter.firstStrongDirection("12 ,"))
        assertEquals(0, BidiFormatter.lastStrongDirection("12 ,"))
        // embeddings: the opener of the level holding content decides
        assertEquals(-1, BidiFormatter.firstStrongDirection("\u202A\u202B\u202Cx"))
        // The digit inside the RLE has no strong type, but the embedding it sits in makes it count
        // as right-to-left.
        assertEquals(1, BidiFormatter.firstStrongDirection("\u202B1\u202C abc"))
        assertEquals(1, BidiFormatter.lastStrongDirection("abc \u202B1\u202C"))
        // a surrogate pair (U+10900, right-to-left) counts as one char both ways
        assertEquals(1, BidiFormatter.firstStrongDirection("\uD802\uDD00a"))
        assertEquals(1, BidiFormatter.lastStrongDirection("a\uD802\uDD00"))

        // With only the leading digit in range there is no strong character, so DEFAULT_LTR falls
        // back to left-to-right; two characters reach the Hebrew.
        assertTrue(DirectionPolicies.DEFAULT_LTR.isRtlText("1$hebrew", 2))
        assertFalse(DirectionPolicies.DEFAULT_LTR.isRtlText("1$hebrew", 1))
        // DEFAULT_RTL falls back to right-to-left when only digits are seen.
        assertTrue(DirectionPolicies.DEFAULT_RTL.isRtlText("12", 2))
        assertFalse(DirectionPolicies.DEFAULT_RTL.isRtlText("a$hebrew", 5))
        assertTrue(DirectionPolicies.DEFAULT_LTR.isRtlText("1\u202B", 2))
        assertFalse(DirectionPolicies.LTR.isRtlText(hebrew, 4))
        assertTrue(DirectionPolicies.RTL.isRtlText("abc", 3))
        // A count past the end of the string is rejected.
        assertThrows(IllegalArgumentException::class.java) { DirectionPolicies.LTR.isRtlText("ab", 3) }
    }
}
