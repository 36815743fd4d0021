package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as DatabaseCallback

/**
 * Holds the options used to open one database; name is nullable and inMemory and readOnly are
 * independent flags.
 */
class DatabaseConfig (
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val inMemory: Boolean,
    val readOnly: Boolean)
