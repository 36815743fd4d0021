package app.database;

/**
 * Compiled SQLite statement.
 * Extends {@link SqliteProgram} to support parameter binding
 * and defines methods for executing the statement.
 */
public interface SqliteStatement extends SqliteProgram {
    /**
     * Execute the statement as an update or delete.
     */
    int executeUpdateDelete();

    /**
     * Execute the statement as an insert.
     */
    long executeInsert();
}
