/*
 * Runs Room work for SearchRepository as a Callable: it either reads suggestion rows into
 * SearchQuery items or deletes one SearchQuery inside a transaction. The repository's source must
 * hold the RoomDatabase, and for deletion its factory must hold the entity adapter. call sends ops
 * 0 and 1 to load, where both branches read the same two columns and differ only in when the query
 * is released.
 */
package search

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as runQuery
import java.util.concurrent.Callable
import app.search.ui.SuggestionItem

/**
 * op picks the work: 0 and 1 read suggestion rows through argument as a RoomSQLiteQuery; any other value
 * deletes argument as a SearchQuery.
 */
class SearchQueryTask(
        @JvmField val repository: SearchRepository,
        @JvmField val argument: Any?,
        @JvmField val op: Int,
) :
        Callable<Any> {

    /**
     * Op 0 keeps its RoomSQLiteQuery after reading, and finalize releases it. Any other op releases the
     * query in its own finally, after a single read.
     */
    fun load(): ArrayList<SuggestionItem> {
        when (op) {
            0 -> {
                // Passing false and null asks Room for a cursor that is not copied and has no
                // cancellation signal.
                val cursor = runQuery(repository.source as RoomDatabase, argument as RoomSQLiteQuery, false, null)
                try {
                    // Both columns must exist in the result, or getColumnIndexOrThrow throws
                    // IllegalArgumentException before any row is read.
                    val mapping0 = getColumnIndexOrThrow(cursor, "query")
                    val mapping1 = getColumnIndexOrThrow(cursor, "searchQuery")
                    val result = ArrayList<SuggestionItem>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val query: String? = if (cursor.isNull(mapping0)) null else cursor.getString(mapping0)
                        // A null in either column makes !! throw NullPointerException, which drops
                        // the rows read so far; the finally block still closes the cursor.
                        val item: SuggestionItem = SearchQuery(query!!)
                        val searchQuery: String? = if (cursor.isNull(mapping1)) null else cursor.getString(mapping1)
                        item.searchQuery = searchQuery!!
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }
            else -> {
                val query = argument as RoomSQLiteQuery
                val cursor = runQuery(repository.source as RoomDatabase, query, false, null)
                try {
                    val mapping0 = getColumnIndexOrThrow(cursor, "query")
                    val mapping1 = getColumnIndexOrThrow(cursor, "searchQuery")
                    val result = ArrayList<SuggestionItem>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val queryText: String? = if (cursor.isNull(mapping0)) null else cursor.getString(mapping0)
                        val item: SuggestionItem = SearchQuery(queryText!!)
                        val searchQuery: String? = if (cursor.isNull(mapping1)) null else cursor.getString(mapping1)
                        item.searchQuery = searchQuery!!
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    // Runs after close, even when reading fails, so an op 1 query is released
                    // exactly once here and cannot be read again.
                    query.release()
                }
            }
        }
    }

    /**
     * Releases the op 0 query only when the garbage collector finalizes the task; other ops have
     * nothing left to free here.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (op) {
            0 ->
                (argument as RoomSQLiteQuery).release()
            else -> {}
        }
    }

    override fun call(): Any {
        when (op) {
            0 -> return load()
            1 -> return load()
            else -> {
                (repository.source as RoomDatabase).beginTransaction()
                // Commits only if handle returns normally; if it throws, endTransaction runs
                // without setTransactionSuccessful and the deletion is rolled back.
                try {
                    (repository.factory as EntityDeletionOrUpdateAdapter<SearchQuery>).handle(argument as SearchQuery)
                    (repository.source as RoomDatabase).setTransactionSuccessful()
                    // Deletion has no value to return, so Unit satisfies Callable<Any>.
                    return Unit
                } finally {
                    (repository.source as RoomDatabase).endTransaction()
                }
            }
        }
    }
}
