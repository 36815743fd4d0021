/*
 * Base type for suggestion list entries, holding only a mutable query string that subclasses and
 * the adapter read.
 */
package app.search.ui

abstract class SuggestionItem(searchQuery: String) {
    var searchQuery = searchQuery
}
