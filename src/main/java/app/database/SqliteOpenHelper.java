package app.database;

import java.io.Closeable;

/**
 * Database open helper abstraction.
 */
public interface SqliteOpenHelper extends Closeable {
    /**
     * Enable or disable write-ahead logging.
     *
     * @param enabled true to enable WAL mode
     */
    void setWriteAheadLoggingEnabled(boolean enabled);

    /**
     * Get a writable database instance.
     *
     * @return writable {@link SqliteDatabase}
     */
    SqliteDatabase getWritableDatabase();
}
