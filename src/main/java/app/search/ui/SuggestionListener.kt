package app.search.ui

import android.widget.EditText
import com.norbedor.search.SearchActivity

/** Reacts to the rows of the suggestion list of [activity]. */
class SuggestionListener(val activity: SearchActivity) {

    /** A tapped row searches for its text. */
    fun onSuggestionClicked(item: SuggestionItem, position: Int) {
        activity.submitQuery(item.searchQuery)
        // Rows must be HistoryAwareItem; any other SuggestionItem throws ClassCastException.
        val type = if ((item as HistoryAwareItem).fromHistory) "HISTORY" else "SUGGESTION"
        // The rank is the row position as the list reports it.
        activity.getPresenter().logSearch(type, item.searchQuery, position, "SUGGESTION_CLICKED")
    }

    /** A tapped arrow puts the row's text into the search box. */
    fun onArrowClicked(item: SuggestionItem, position: Int) {
        val searchView: EditText = activity.layout.searchView
        searchView.setText(item.searchQuery)
        // Puts the caret at the end, e.g. after "cats" it sits at 4.
        searchView.setSelection(item.searchQuery.length)
        activity.getPresenter().tracker().sendInternal(AutoFillDatumMapper(item.searchQuery, position))
    }
}
