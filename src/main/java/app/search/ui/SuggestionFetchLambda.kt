/*
 * Flow-builder body that asks the presenter for suggestions for the trimmed search text and emits
 * the result once.
 */
package app.search.ui

import com.norbedor.search.SearchActivity
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class SuggestionFetchLambda(
    private val activity: SearchActivity,
    private val searchText: String
) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        // An IOException from the fetch or the emit is swallowed, so the flow completes without a
        // value. Other exceptions propagate.
        try {
            val suggestions = (activity.presenter as SearchPresenter).fetchSuggestions(searchText.trim())
            collector.emit(suggestions)
        } catch (_: IOException) {
        }
    }
}
