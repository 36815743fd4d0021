/*
 * Room database callback whose onCreate is empty, so creating the database runs no extra work.
 */
package search

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class SearchDatabaseCallback(scope: LifecycleCoroutineScope) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {

    }

}
