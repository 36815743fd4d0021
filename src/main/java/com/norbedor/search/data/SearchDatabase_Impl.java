/*
 * Supplies the concrete Room database for the search history. createOpenHelper describes schema
 * version 1 with one table keyed by query, and Room calls its delegate to create, drop, validate
 * and open that table. onOpen also starts the tracker built by createInvalidationTracker.
 * clearAllTables empties the table in a transaction, and searchQueryDao lazily creates one
 * SearchRepository bound to this database.
 */
package com.norbedor.search.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import search.SearchRepository;

/** The database Room opens for SearchDatabase, written out as its annotation processor would. */
public final class SearchDatabase_Impl extends SearchDatabase {

    private volatile SearchRepository dao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // query is the primary key, so a second row with the same query conflicts, and the
                // INSERT OR REPLACE statement then swaps in the new row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `search_query_table` (`query` TEXT NOT NULL, "
                        + "`searchQuery` TEXT NOT NULL, PRIMARY KEY(`query`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `search_query_table`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase is set first so that the invalidation tracker and the callbacks that
                // follow find the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // The result is valid with no message, so opening goes on without comparing
                // against the stored schema.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "search_query_table_v1", "search_query_table_v1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps give no shadow tables or views, so only search_query_table is tracked
        // for change notifications.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "search_query_table");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the transaction back.
            beginTransaction();
            db.execSQL("DELETE FROM `search_query_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public SearchRepository searchQueryDao() {
        // The volatile field makes a DAO built under the lock visible to other threads. The second
        // check stops two threads that both saw null from each creating an instance.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new SearchRepository(this);
                }
            }
        }
        return dao;
    }
}
