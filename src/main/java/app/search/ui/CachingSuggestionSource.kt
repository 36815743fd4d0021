/*
 * Wraps another suggestion source and stores its results for each exact query string in a small
 * LRU cache.
 */
package app.search.ui

import androidx.collection.LruCache

class CachingSuggestionSource(
    wrapped: SuggestionSource
) : SuggestionSource {

    private val wrapped: SuggestionSource = wrapped

    /**
     * Keeps the results of the seven most recent queries.
     */
    private val cache = LruCache<String, List<Any>>(7)

    override suspend fun fetchSuggestions(query: String): List<Any> {
        // A cache hit returns the stored list without calling the wrapped source. If the wrapped
        // fetch throws, put is never reached and nothing is cached.
        cache.get(query)?.let { return it }
        val result = wrapped.fetchSuggestions(query)
        cache.put(query, result)
        return result
    }
}
