/*
 * Checks that LazySetting's kind picks its source: kind 0 reads the secure android_id through the
 * context, and kind 1 gives the Locale's language code.
 */
package app.install

import android.provider.Settings
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LazySettingTest {
    @Test
    fun kindSelectsTheDefaultSource() {
        val context = RuntimeEnvironment.getApplication()
        // Writes a known android_id first, so kind 0 has a value to read.
        Settings.Secure.putString(context.contentResolver, "android_id", "a1b2c3")
        assertEquals("a1b2c3", LazySetting(context, 0).invoke())
        assertEquals("de", LazySetting(Locale.GERMANY, 1).invoke())
    }
}
