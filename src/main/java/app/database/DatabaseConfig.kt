/*
 * Holds the context, optional name, open-helper callback, and in-memory and read-only flags for
 * opening a database.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class DatabaseConfig (
    val context: Context,
    val name: String?,
    val callback: SupportSQLiteOpenHelper.Callback,
    val inMemory: Boolean,
    val readOnly: Boolean)
