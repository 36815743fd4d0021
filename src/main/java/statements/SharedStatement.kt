package statements

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import search.SearchRepository

/** The history DAO's shared statement; kind 1 stores a query, newest last. */
class SharedStatement(
    val dao: SearchRepository,
    database: RoomDatabase,
    val kind: Int
) : SharedSQLiteStatement(database) {

    /**
     * OR REPLACE makes a row that conflicts with the new one give way instead of failing the
     * insert.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `search_query_table` (`query`, `searchQuery`) VALUES (?, ?)"
}
