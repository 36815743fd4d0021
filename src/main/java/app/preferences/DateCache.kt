package app.preferences

import java.util.Date

/** A stored date; unset reads as the store's default time. */
class DateCache(private val store: PreferenceStore) {

    fun isSet(): Boolean = store.preferences.contains(store.key)

    /**
     * While unset, defaultValue is read as epoch milliseconds.
     */
    fun get(): Date = Date(store.preferences.getLong(store.key, store.defaultValue))

    fun set(date: Date) = store.preferences.edit().putLong(store.key, date.time).apply()

    /**
     * put and save are only aliases of set.
     */
    fun put(date: Date) = set(date)

    fun save(date: Date) = set(date)

    fun clear() = store.preferences.edit().remove(store.key).apply()
}
