package app.search.ui

/** Fetches the suggestions for a query. */
interface SuggestionSource {
    /**
     * SearchPresenter casts the items to SuggestionItem, so other types throw.
     */
    suspend fun fetchSuggestions(query: String): List<Any>
}
