/*
 * Drives the app under Robolectric from the router activity into the search screen and prints the
 * visible view tree. RouterActivity is set up first, and the intent it starts is handed to
 * SearchActivity. Host.waitFor runs the main looper until the screen settles. With a query system
 * property, the text is typed, the suggestions are printed, the search is submitted and the data
 * of the next started activity is printed. Last, it waits until the server's received list stops
 * growing and prints each datum's eventDetails.
 */
package app.valroren

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.valroren.router.RouterActivity
import com.norbedor.search.SearchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android would, on Robolectric: the Application from the manifest, then the
 * launcher activity. Prints what the user sees; with -Dquery=... it types the query, prints the
 * suggestions, submits and prints the page opened. The stand-in servers run on this machine.
 */
@RunWith(AppTestRunner::class)
class Start {

    @Test
    fun start() {
        val server = Host.servers()
        // The intent this starts is read next through nextStartedActivity, so it must run before
        // SearchActivity is built.
        Robolectric.buildActivity(RouterActivity::class.java).setup()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(Host.app).nextStartedActivity)
            .setup().get()
        // The screen counts as ready once the add-widget prompt shows or the adapter has rows.
        Host.waitFor { search.binding.addWidgetView.isShown || search.mAdapter.itemCount > 0 }
        show("The search screen", search)
        val query = System.getProperty("query")
        if (!query.isNullOrBlank()) {
            val box = search.binding.searchView
            box.requestFocus()
            // Appending one character per call raises a text change per character, as typing
            // would.
            query.forEach { box.append(it.toString()) }
            // Waits for rows and for the presenter to stop searching, so the printed list is the
            // settled one.
            Host.waitFor { search.mAdapter.itemCount > 0 && search.presenter.isSearching.value == false }
            show("After typing \"$query\"", search)
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            println("Opened: " + shadowOf(Host.app).nextStartedActivity?.dataString)
        }
        var seen = -1
        // seen starts at -1 so the first reading never matches; it then polls about every half
        // second until two readings of the received count agree, within waitFor's 200 rounds.
        Host.waitFor { (server.received.size == seen).also { seen = server.received.size; Thread.sleep(500) } }
        println("\nThe events server received ${server.received.size} datums:")
        server.received.toList().forEach { println("  " + org.json.JSONObject(it).getJSONObject("eventDetails")) }
    }

    private fun show(title: String, activity: Activity) {
        println("\n== $title ==")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        // A hidden view is skipped with its whole subtree.
        if (!view.isShown) return
        // Branch order matters: EditText is a TextView and RecyclerView is a ViewGroup, so the
        // narrower cases must come first.
        when (view) {
            is RecyclerView -> for (i in 0 until view.childCount) {
                val row = view.getChildAt(i)
                val icon = row.findViewById<ImageView>(R.id.imageView)
                // A row is labelled history when its icon was created from the clock drawable,
                // otherwise suggestion.
                val kind = if (shadowOf(icon.drawable).createdFromResId == R.drawable.baseline_query_builder_24) "history" else "suggestion"
                println("$indent  [$kind] " + row.findViewById<TextView>(R.id.search_suggestion).text)
            }
            is EditText -> println("$indent[box] " + (view.text.ifEmpty { "(${view.hint})" }))
            is TextView -> println("$indent" + (if (view.isClickable) "[button] " else "") + view.text)
            is ViewGroup -> for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
        }
    }
}
