package search

import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The stored search history, read and written off the main thread through the [repository] DAO. */
class SearchQueryStore(val repository: SearchRepository) {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Every stored query, oldest first. */
    @Suppress("UNCHECKED_CAST")
    fun recentQueries(): List<SearchQuery> =
        SearchQueryTask(repository, RoomSQLiteQuery.acquire("SELECT * FROM search_query_table", 0), 1)
            .call() as List<SearchQuery>
}
