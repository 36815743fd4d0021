/*
 * Drives SearchActivity through its binding: typed text, the rows of the suggestion list and the
 * IME search action. It checks the results-page URL and the analytics events that Host.received
 * finds. Suggestions arrive asynchronously, so every check on rows polls with Host.waitFor. The
 * tests cover suggestions while typing, a submit that is kept in history, and the rules for blank
 * text, the suggestion limit, the suggestion arrow, widget origin, and when history shows.
 */
package com.norbedor.search

import android.content.Intent
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import app.search.ui.HistoryAwareItem
import app.valroren.AppTestRunner
import app.valroren.Host
import app.valroren.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SearchActivityTest {

    /**
     * Calls Host.servers() before building the activity, and passes the widget flag under the
     * extra name the screen reads.
     */
    private fun open(fromWidget: Boolean = false): SearchActivity {
        Host.servers()
        val intent = Intent(Host.app, SearchActivity::class.java).putExtra("EXTRA_IS_FROM_WIDGET", fromWidget)
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    /**
     * Appends one character at a time, so each character triggers its own text change, as real
     * typing would.
     */
    private fun SearchActivity.type(text: String) = text.forEach { binding.searchView.append(it.toString()) }

    private fun SearchActivity.rows(): List<String> =
        (0 until binding.suggestionList.childCount).map {
            binding.suggestionList.getChildAt(it).findViewById<TextView>(R.id.search_suggestion).text.toString()
        }

    /**
     * Fires the search action and returns the data of the next started activity. It returns null
     * when the search started nothing.
     */
    private fun SearchActivity.search(): Uri? {
        binding.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return shadowOf(Host.app).nextStartedActivity?.data
    }

    @Test
    fun typingShowsSuggestions() {
        val screen = open()
        screen.binding.searchView.requestFocus()
        screen.type("red s")
        assertTrue(Host.waitFor { screen.rows() == listOf("red shoes") })
        val icon = screen.binding.suggestionList.getChildAt(0).findViewById<ImageView>(R.id.imageView)
        assertEquals(R.drawable.baseline_search_24, shadowOf(icon.drawable).createdFromResId)
        // The load event lists the suggestions that were shown, here the single "red shoes" row.
        val load = Host.received("Search Load").getJSONObject("eventDetails")
        assertEquals("[\"red shoes\"]", load.getJSONArray("autoSuggestTerms").toString())
        assertEquals("red ", Host.received("Type in Search Bar").getJSONObject("eventDetails").getString("searchTerm"))
        Host.received("Focus on Search Bar")
    }

    @Test
    fun submitOpensResultsAndKeepsHistory() {
        val screen = open()
        screen.type("red shoes")
        val page = screen.search()!!
        assertEquals(listOf("gd", "D", "searchsource", "q", "isid"), page.queryParameterNames.toList())
        assertEquals("204", page.getQueryParameter("searchsource"))
        assertEquals("red shoes", page.getQueryParameter("q"))
        assertEquals("red shoes", Host.received("Search Submit").getJSONObject("eventDetails").getString("searchTerm"))

        // Emptying the box brings back the submitted query as a HistoryAwareItem with fromHistory
        // true, drawn with baseline_query_builder_24 in place of baseline_search_24.
        screen.binding.searchView.setText("")
        assertTrue(Host.waitFor { screen.mAdapter.suggestions == listOf(HistoryAwareItem("red shoes", true)) })
        val icon = screen.binding.suggestionList.getChildAt(0).findViewById<ImageView>(R.id.imageView)
        assertEquals(R.drawable.baseline_query_builder_24, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun searchRules() {
        // Writes the limit into the default preferences file before the screen opens, so the
        // screen starts with a limit of 2.
        Host.app.getSharedPreferences(Host.app.packageName + "_preferences", 0).edit()
            .putInt("search__max_suggestions_limit", 2).commit()
        val screen = open(fromWidget = true)
        // Blank text searches nothing.
        screen.type("  ")
        assertNull(screen.search())
        // No more suggestions than the limit; the arrow puts a suggestion into the box.
        screen.binding.searchView.setText("re")
        assertTrue(Host.waitFor { screen.rows() == listOf("red shoes", "red dress") })
        // Clicks the arrow on the second row, "red dress". This copies the row into the box and
        // sends the inject event, but starts no search.
        screen.binding.suggestionList.getChildAt(1).findViewById<ImageView>(R.id.search_arrow).performClick()
        assertEquals("red dress", screen.binding.searchView.text.toString())
        Host.received("Inject Search Term from Suggestions")
        // A search from the widget's screen is marked as such; a tapped suggestion searches too.
        assertTrue(Host.waitFor { screen.rows() == listOf("red dress") })
        screen.binding.suggestionList.getChildAt(0).performClick()
        assertEquals("205", shadowOf(Host.app).nextStartedActivity.data!!.getQueryParameter("searchsource"))
        // The history shows only while the box is empty.
        screen.binding.searchView.setText("wea")
        assertTrue(Host.waitFor { screen.rows().firstOrNull() == "weather today" })
        // With text in the box, no suggestion has fromHistory set, even though "red dress" was
        // just searched.
        assertTrue(screen.mAdapter.suggestions.none { (it as HistoryAwareItem).fromHistory })
    }
}
