/*
 * Writes one query into the history using the DAO's shared insert statement, inside a transaction
 * on the DAO's Room database.
 */
package search

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import kotlinx.coroutines.CoroutineScope

/** Stores one submitted query in the history. */
class SaveQueryAction(
    private val store: SearchQueryStore,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = store.repository
        val database = repository.source as RoomDatabase
        val insert = repository.extra as SharedSQLiteStatement
        val statement = insert.acquire()
        // The query fills both bound columns, query and searchQuery.
        statement.bindString(1, query)
        statement.bindString(2, query)
        database.beginTransaction()
        try {
            statement.executeInsert()
            database.setTransactionSuccessful()
        } finally {
            // endTransaction rolls back unless the transaction was marked successful. The
            // statement is released even on failure, so the shared statement can be acquired
            // again.
            database.endTransaction()
            insert.release(statement)
        }
    }
}
