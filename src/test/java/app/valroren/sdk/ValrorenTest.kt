/*
 * Exercises the Valroren singleton in the shared test host. The first test covers the host's
 * package data, the search-screen launch intent and its task flag, and widget pinning checked
 * against the shadow AppWidgetManager. It also covers the network callback registered by init,
 * which supplies the client address that goes into sent events. The second test checks that init
 * rejects a bad argument. It also checks the error getInstance raises once the static instance is
 * cleared by reflection.
 */
package app.valroren.sdk

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import app.analytics.LoadEventRunnable
import app.valroren.AppTestRunner
import app.valroren.Host
import app.valroren.R
import base.ServiceRegistry
import com.norbedor.analytics.data.ClearSearchEvent
import com.norbedor.search.SearchActivity
import com.norbedor.widgets.SearchWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.network.NetworkStateCallback

@RunWith(AppTestRunner::class)
class ValrorenTest {
    private val app = Host.app

    @Test
    fun sdkCalls() {
        Host.servers()
        val sdk = Valroren.getInstance()
        assertEquals(listOf("app.valroren", "1", "1.0.0"),
            listOf(sdk.getHostPackageName(), sdk.getHostVersionCode().toString(), sdk.getHostVersionName()))

        val intent = sdk.getSearchScreenLaunchIntent(app)
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        assertFalse(intent.getBooleanExtra("EXTRA_IS_FROM_WIDGET", true))
        sdk.launchSearchScreen(app)
        // Started from the application context, the intent gets FLAG_ACTIVITY_NEW_TASK, because a
        // non-activity context has no task of its own. Started from an activity, the flag is left
        // off.
        assertTrue(shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        sdk.launchSearchScreen(activity)
        assertEquals(0, shadowOf(activity).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.setRequestPinAppWidgetSupported(false)
        // With pinning unsupported, both properties are false. Once a SearchWidget instance
        // exists, both report true.
        assertFalse(sdk.isWidgetPinningSupported || sdk.isWidgetPinned)
        widgets.setRequestPinAppWidgetSupported(true)
        widgets.createWidget(SearchWidget::class.java, R.layout.srchrr_widget_search)
        assertTrue(sdk.isWidgetPinningSupported && sdk.isWidgetPinned)

        // The network callback that init registers stores the device's address for the datums.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // single() requires exactly one registered NetworkStateCallback, so the test fails if
        // there are none or several.
        val callback = shadowOf(connectivity).networkCallbacks.filterIsInstance<NetworkStateCallback>().single()
        callback.onLinkPropertiesChanged(connectivity.activeNetwork!!, LinkProperties().apply {
            addLinkAddress(LinkAddress("fe80::1/64"))
            addLinkAddress(LinkAddress("10.0.0.7/24"))
        })
        // Sends a ClearSearchEvent straight through the install tracker's sender. Host.received
        // then finds it by its event name.
        ServiceRegistry.get().installTracker.value.sender.value.sendInternal(LoadEventRunnable(ClearSearchEvent("x"), 5))
        assertEquals("10.0.0.7", Host.received("Clear Search Bar").getString("clientIp"))
    }

    @Test
    fun sdkErrors() {
        val workManager = Valroren.getInstance().getWorkManager()
        // An empty second argument makes init throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { Valroren.init(app, "", workManager) }
        // Sets the private static instance field to null, so the next getInstance finds no
        // instance.
        Valroren::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val error = assertThrows(NullPointerException::class.java) { Valroren.getInstance() }
        assertEquals("did you call Valroren.init()?", error.message)
    }
}
