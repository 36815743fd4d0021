/*
 * Room adapter that deletes stored search queries by their text; the statement has one
 * placeholder, which takes the entity's query.
 */
package adapters

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import search.SearchQuery
import search.SearchRepository

/** The history DAO's statement on one stored query; kind 7 deletes it. */
class EntityAdapter(
    val dao: SearchRepository,
    database: RoomDatabase,
    val kind: Int
) : EntityDeletionOrUpdateAdapter<SearchQuery>(database) {

    override fun createQuery(): String = "DELETE FROM `search_query_table` WHERE `query` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: SearchQuery) {
        // Index 1 is the only ? in createQuery, so every row whose query equals this entity's is
        // deleted.
        statement.bindString(1, entity.query)
    }
}
