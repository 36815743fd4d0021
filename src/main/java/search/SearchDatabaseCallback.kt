package search

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.room.RoomDatabase.Callback as DatabaseCallback
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase

/**
 * Nothing is created or seeded when the database is first built.
 */
class SearchDatabaseCallback(scope: LifecycleCoroutineScope) : DatabaseCallback() {
    override fun onCreate(db: SqlDatabase) {

    }

}
