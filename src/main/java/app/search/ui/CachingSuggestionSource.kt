package app.search.ui

import app.search.data.SuggestionFetcher
import k.e_2

class CachingSuggestionSource(
    wrapped: SuggestionFetcher
) : SuggestionSource {

    private val wrapped: SuggestionSource = wrapped

    /**
     * Seven is passed to the e_2 constructor.
     */
    private val cache = e_2<String, List<Any>>(7)

    override suspend fun fetchSuggestions(query: String): List<Any> {
        // A cached result for this exact query string is returned without fetching again.
        cache.b(query)?.let { return it }
        val result = wrapped.fetchSuggestions(query)
        // Only results that come back normally are cached, so a thrown fetch stores nothing.
        cache.c(query, result)
        return result
    }
}
