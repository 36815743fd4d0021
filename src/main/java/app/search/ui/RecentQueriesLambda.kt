package app.search.ui

import com.norbedor.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import search.SearchQueryTask
import y0.h0_2
import y0.k0_2

class RecentQueriesLambda(
    val activity: SearchActivity,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Re-emits the full query table whenever search_query_table changes, so the list refreshes
     * after each saved query.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val presenter = activity.getPresenter() as SearchPresenter
        val repository = presenter.queryStore.repository
        val k0 = k0_2.a(0, "SELECT * FROM search_query_table")
        val db = repository.source as h0_2
        val tableNames = arrayOf("search_query_table")
        val callable = SearchQueryTask(repository, k0, 0)
        // The table names passed here decide which writes trigger a new emission; they must match
        // the SELECT.
        val h = y0.h_2(false, db, tableNames, callable, null)
        val queryFlow = flow(h)
        val collector = ResultsCollector(activity, 1)
        queryFlow.collect(collector)
    }
}
