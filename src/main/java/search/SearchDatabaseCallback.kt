package search

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import database.DatabaseCallback
import sqlite.SqlDatabase

/**
 * Nothing is created or seeded when the database is first built.
 */
class SearchDatabaseCallback(scope: LifecycleCoroutineScopeImpl) : DatabaseCallback() {
    override fun onCreate(db: SqlDatabase) {

    }

}
