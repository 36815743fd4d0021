/*
 * Checks the add-widget prompt of the search screen and the SearchWidget provider. idleSearch
 * points the app at Host's server, builds SearchActivity and waits until it has stopped searching
 * and shows the prompt. The tests click the prompt's buttons, set the presenter's values and send
 * widget broadcasts, then check the started intents, the stored preference and which events reach
 * the server. Each read of started removes one intent from the shadow's queue, so the order of
 * reads matters.
 */
package app.valroren

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.valroren.router.RouterActivity
import com.norbedor.onboarding.OnboardingActivity
import com.norbedor.search.SearchActivity
import com.norbedor.widgets.SearchWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** The add-widget prompt of the search screen and the search widget. */
@RunWith(AppTestRunner::class)
class WidgetPromptTest {
    private val app get() = Host.app
    private val manager get() = AppWidgetManager.getInstance(app)
    /**
     * Every read removes the intent it returns.
     */
    private val started get() = shadowOf(app).nextStartedActivity

    private fun idleSearch(): ActivityController<SearchActivity> {
        Host.servers()
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val search = controller.get()
        assertTrue(Host.waitFor { search.presenter.isSearching.value == false && search.binding.addWidgetView.isShown })
        return controller
    }

    @Test
    fun addWidgetPrompt() {
        val search = idleSearch().get()
        // Without pin support the add button opens the onboarding instructions.
        search.binding.addWidgetButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ComponentName(app, OnboardingActivity::class.java), started.component)

        search.binding.closeWidgetButton.performClick()
        // The dismissal is kept in the app's default preferences file.
        assertTrue(app.getSharedPreferences("app.valroren_preferences", 0).getBoolean("add_widget__dismissed", false))
        assertFalse(search.binding.addWidgetView.isShown)
        Host.received("Close Widget Popup")

        // With pinning supported, the same button pins a widget instead of opening the
        // instructions.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        search.binding.addWidgetButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, SearchWidget::class.java)).size)
        // The launcher sends the pin request's callback: the search screen, not the instructions.
        assertEquals(ComponentName(app, SearchActivity::class.java), started.component)
        // Nothing else was started.
        assertNull(started)
    }

    @Test
    fun promptVisibility() {
        val search = idleSearch().get()
        val presenter = search.presenter
        val views = listOf(search.binding.addWidgetView, search.binding.legalLinksView)
        // The prompt and the links hide while searching or while suggestions exist, and show only
        // when neither holds.
        presenter.isSearching.value = true
        assertTrue(views.none { it.isShown })
        presenter.isSearching.value = false
        presenter.hasSuggestions.value = true
        assertTrue(views.none { it.isShown })
        presenter.hasSuggestions.value = false
        assertTrue(views.all { it.isShown })
    }

    @Test
    fun searchWidget() {
        val controller = idleSearch()
        val widgets = shadowOf(manager)
        val id = widgets.createWidget(SearchWidget::class.java, R.layout.srchrr_widget_search)
        // Pausing and resuming makes the screen check again after the widget exists and hide the
        // prompt.
        controller.pause().resume()
        assertFalse(controller.get().binding.addWidgetView.isShown)
        Host.received("Add Widget from Popup")

        val bar = widgets.getViewFor(id).findViewById<TextView>(R.id.widget_search_bar)
        assertEquals(app.getString(R.string.srchrr_widget__search), bar.text.toString())
        bar.performClick()
        val tap = started
        // Tapping the bar goes through RouterActivity, flagged IS_LAUNCH_FROM_WIDGET.
        assertEquals(ComponentName(app, RouterActivity::class.java), tap.component)
        assertTrue(tap.getBooleanExtra("IS_LAUNCH_FROM_WIDGET", false))

        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, id)
        // Emptying the shadow's widget map removes the widget from the manager's view before the
        // delete broadcasts.
        ReflectionHelpers.getField<MutableMap<*, *>>(widgets, "widgetInfos").clear()
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED, id)
        Host.received("Widget Removed")
        // A second delete of the same id must not report again; the counts below check it.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DELETED, id)
        var seen = -1
        // Waits until two readings of the event list, about half a second apart, agree, so late
        // sends are counted too.
        Host.waitFor { (Host.events().size == seen).also { seen = Host.events().size; Thread.sleep(500) } }
        assertEquals(1, Host.count("Add Widget from Popup"))
        assertEquals(1, Host.count("Widget Removed"))
    }

    private fun broadcast(action: String, id: Int) {
        // Sent straight to SearchWidget, with the id both as the ids array and as the single id
        // extra.
        app.sendBroadcast(
            Intent(action).setClass(app, SearchWidget::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        )
        // Idling the main looper delivers the broadcast before this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
