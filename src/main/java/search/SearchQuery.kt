/*
 * Suggestion entry whose query string is also passed to SuggestionItem's constructor.
 */
package search

import app.search.ui.SuggestionItem

data class SearchQuery(
        val query: String,
) : SuggestionItem(query)
