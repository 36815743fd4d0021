/*
 * Checks small helpers: RunOnceGuard's run-once rule, LocaleListWrapper equality,
 * NamedDaemonThreadFactory naming, and the platform AccessibilityNodeProvider a CompatHolder
 * returns.
 */
package app.util

import android.app.Application
import android.os.Bundle
import android.os.LocaleList
import android.view.accessibility.AccessibilityNodeProvider
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.net.util.NamedDaemonThreadFactory
import compat.CompatHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilitiesTest {

    @Test
    fun runOnceGuardRunsOnceThenRunsNewTasksAtOnce() {
        val runs = mutableListOf<String>()
        val guard = RunOnceGuard()
        // A task set before runOnce is held, not run.
        guard.setTask { runs += "a" }
        assertEquals(listOf<String>(), runs)
        guard.runOnce()
        // The second runOnce has no effect.
        guard.runOnce()
        assertEquals(listOf("a"), runs)
        // After the guard has run, setTask runs the new task at once.
        guard.setTask { runs += "b" }
        assertEquals(listOf("a", "b"), runs)

        val failing = RunOnceGuard()
        failing.setTask { throw IllegalStateException() }
        // The task's exception reaches the caller of runOnce.
        assertThrows(IllegalStateException::class.java) { failing.runOnce() }
        failing.setTask { runs += "c" } // does not wait for the failed run
        assertEquals(listOf("a", "b", "c"), runs)
    }

    @Test
    fun wrappersAndFactories() {
        val list = LocaleListWrapper(LocaleList.forLanguageTags("de-DE,en"))
        val same = LocaleListWrapper(LocaleList.forLanguageTags("de-DE,en"))
        assertEquals(list, same)
        assertEquals(list.hashCode(), same.hashCode())
        // Locale order counts: the same locales in another order are not equal.
        assertNotEquals(list, LocaleListWrapper(LocaleList.forLanguageTags("en,de-DE")))

        // With true the thread is a daemon; the name is used exactly as given.
        val thread = NamedDaemonThreadFactory("io", true).newThread {}
        assertTrue(thread.isDaemon)
        assertEquals("io", thread.name)

        // the platform provider of a CompatHolder reaches its overrides
        val node = AccessibilityNodeInfoCompat.obtain()
        val holder = object : CompatHolder() {
            // Only virtual view 7 has a node, and performAction succeeds only for 7.
            override fun getPrimaryHolder(i: Int) = if (i == 7) node else null
            override fun performAction(i: Int, i2: Int, bundle: Bundle?) = i == 7
        }
        val provider = holder.get() as AccessibilityNodeProvider
        // The provider hands out the platform node unwrapped from the compat node.
        assertSame(node.unwrap(), provider.createAccessibilityNodeInfo(7))
        assertNull(provider.findFocus(7))
        assertTrue(provider.performAction(7, AccessibilityNodeInfoCompat.ACTION_CLICK, null))
    }
}
