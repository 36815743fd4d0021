package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/**
 * Abstraction over a SQLite database.
 * Provides transactions, query execution, and raw SQL execution.
 */
public interface SqliteDatabase extends Closeable {
    /**
     * Begin a database transaction.
     */
    void beginTransaction();

    /**
     * Begin a non exclusive transaction.
     */
    void beginTransactionNonExclusive();

    /**
     * End the current transaction.
     */
    void endTransaction();

    /**
     * Check whether there is an active database transaction.
     *
     * @return true if a transaction is in progress, otherwise false
     */
    boolean inTransaction();

    /**
     * Mark the current transaction as successful.
     */
    void setTransactionSuccessful();

    /**
     * Check whether the database is currently open.
     *
     * @return true if the database connection is open
     * otherwise false
     */
    boolean isOpen();

    /**
     * Return whether the current thread holds a lock on the database.
     *
     * @return true if the current thread is holding the database lock
     */
    boolean isDbLockedByCurrentThread();

    /**
     * Get the path of the database file.
     *
     * @return the file path of the database
     */
    String getPath();

    /**
     * Get attached database information.
     *
     * @return a list of the attached databases
     */
    List getAttachedDbs();

    /**
     * Execute a SQL statement with bind arguments.
     *
     * @param sql      SQL statement to execute
     * @param bindArgs arguments to be bound to the SQL statement
     */
    void execSQLWithArgs(String sql, Object[] bindArgs);

    /**
     * Execute a SQL statement.
     *
     * @param sql SQL statement to execute
     */
    void execSQL(String sql);

    /**
     * Compile a SQL statement into an executable statement wrapper.
     *
     * @param sql SQL query string
     * @return compiled {@link SqliteStatement}
     */
    SqliteStatement compileStatement(String sql);

    /**
     * Execute a query.
     *
     * @param query query to execute
     * @return query result cursor
     */
    Cursor query(SqliteQuery query);

    /**
     * Execute a query with cancellation support.
     *
     * @param query            query to execute
     * @param cancellationSignal signal that can cancel the query operation
     * @return query result cursor
     */
    Cursor queryWithCancellation(SqliteQuery query, CancellationSignal cancellationSignal);
}
