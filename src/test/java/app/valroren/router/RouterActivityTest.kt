/*
 * Checks that RouterActivity, whether or not it was started with the widget extra, starts
 * SearchActivity, passes the widget flag on under the search screen's own extra name and then
 * finishes. Both cases run in one loop over the flag.
 */
package app.valroren.router

import android.content.Intent
import app.valroren.AppTestRunner
import app.valroren.Host
import com.norbedor.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RouterActivityTest {
    @Test
    fun launchOpensTheSearchScreenAndFinishes() {
        for (fromWidget in listOf(true, false)) {
            val launch = Intent(Host.app, RouterActivity::class.java)
            if (fromWidget) launch.putExtra("IS_LAUNCH_FROM_WIDGET", true)
            val router = Robolectric.buildActivity(RouterActivity::class.java, launch).setup().get()
            val opened = shadowOf(Host.app).nextStartedActivity
            assertEquals(SearchActivity::class.java.name, opened.component!!.className)
            // The default is the opposite of the expected value, so a missing extra fails the
            // check instead of passing by chance.
            assertEquals(fromWidget, opened.getBooleanExtra("EXTRA_IS_FROM_WIDGET", !fromWidget))
            assertTrue(router.isFinishing)
        }
    }
}
