/*
 * Watches every row of search_query_table through Room and passes each result to a
 * ResultsCollector in mode 1, which shows the saved queries as history suggestions.
 */
package app.search.ui

import com.norbedor.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import search.SearchQueryTask

class RecentQueriesLambda(
    val activity: SearchActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val presenter = activity.getPresenter() as SearchPresenter
        val repository = presenter.queryStore.repository
        val query = RoomSQLiteQuery.acquire("SELECT * FROM search_query_table", 0)
        val db = repository.source as RoomDatabase
        val tableNames = arrayOf("search_query_table")
        val callable = SearchQueryTask(repository, query, 0)
        // The Room flow runs the query again whenever the listed table changes, so the history
        // list is refreshed after each write.
        val queryFlow = CoroutinesRoom.createFlow(db, false, tableNames, callable)
        val collector = ResultsCollector(activity, 1)
        queryFlow.collect(collector)
    }
}
