package com.norbedor.search.data

import androidx.room.RoomDatabase
import search.SearchRepository

/** The search history, table `search_query_table`; Room loads [SearchDatabase_Impl] by name. */
abstract class SearchDatabase : RoomDatabase() {

    abstract fun searchQueryDao(): SearchRepository

    companion object {
        /**
         * Volatile, so a write to INSTANCE is seen by every thread that reads it next.
         */
        @Volatile
        @JvmField
        var INSTANCE: SearchDatabase? = null

        @JvmField
        val LOCK = Any()
    }
}
