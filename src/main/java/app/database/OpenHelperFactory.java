package app.database;

/**
 * Factory responsible for creating database open helpers.
 */
public interface OpenHelperFactory {

    /**
     * Create a database open helper from the given configuration.
     *
     * @param configuration database configuration
     * @return a {@link SqliteOpenHelper}
     */
    SqliteOpenHelper createOpenHelper(DatabaseConfig configuration);
}
