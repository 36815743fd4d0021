/*
 * Turns typing in the search box into suggestion lists. A text watcher feeds a state flow and
 * repeated texts are dropped. Each new text updates empty-query visibility on the main thread, and
 * its fetch runs on IO. The results are rendered by ResultsCollector in mode 0.
 */
package app.search.ui

import android.widget.TextView
import com.norbedor.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class SearchInputLambda(
    val activity: SearchActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val view: TextView = activity.layout.searchView
        val resultListener = activity.resultListener
        val state = MutableStateFlow("")
        view.addTextChangedListener(QueryTextWatcher(state, resultListener))
        val textFlow: Flow<String> = state
        val distinctQueries = textFlow.distinctUntilChanged()
        val eachQuery = distinctQueries.onEach { EmptyQueryVisibilityLambda(activity)(it) }
        val mainFlow = eachQuery.flowOn(Dispatchers.Main)
        // transformLatest cancels the running fetch when newer text arrives, so a slow lookup for
        // old text is dropped once the user types more.
        val flatMapLatest = mainFlow.transformLatest(QueryFlowLambda(activity))
        val flowOnIO = flatMapLatest.flowOn(Dispatchers.IO)
        val collector = ResultsCollector(activity, 0)
        flowOnIO.collect(collector)
    }
}
