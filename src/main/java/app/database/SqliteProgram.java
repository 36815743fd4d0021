package app.database;

import java.io.Closeable;

/**
 * Abstraction for SQLite statements capable of binding values.
 * Supports binding different primitive types to a query.
 */
public interface SqliteProgram extends Closeable {
    /**
     * Bind a null value to the target parameter.
     *
     * @param index parameter index
     */
    void bindNull(int index);

    /**
     * Bind a long value.
     *
     * @param index parameter index
     * @param value value to bind
     */
    void bindLong(int index, long value);

    /**
     * Bind a double value.
     *
     * @param index parameter index
     * @param value value to bind
     */
    void bindDouble(int index, double value);

    /**
     * Bind a string value.
     *
     * @param index parameter index
     * @param value value to bind
     */
    void bindString(int index, String value);

    /**
     * Bind a blob (byte array) value.
     *
     * @param value value to bind
     * @param index parameter index
     */
    void bindBlob(byte[] value, int index);
}
