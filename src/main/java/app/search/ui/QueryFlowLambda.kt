/*
 * Runs the suggestion fetch for one query inside a fresh flow and forwards everything it emits to
 * the given collector.
 */
package app.search.ui

import com.norbedor.search.SearchActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class QueryFlowLambda(
    val activity: SearchActivity,
) : suspend (FlowCollector<Any?>, String) -> Unit {

    override suspend fun invoke(f: FlowCollector<Any?>, query: String) {
        flow { SuggestionFetchLambda(activity, query).invoke(this) }.collect(f)
    }
}
