package app.database;

/**
 * Description of a parameterized SQLite query.
 * A {@code SqliteQuery} provides the SQL statement and allows binding
 * its parameters through a {@link SqliteProgram}.
 */
public interface SqliteQuery {
    /**
     * Get the SQL query string.
     *
     * @return SQL statement
     */
    String getSql();

    /**
     * Bind parameters required by the query.
     *
     * @param binder binder used to bind parameters
     */
    void bindTo(SqliteProgram binder);
}
