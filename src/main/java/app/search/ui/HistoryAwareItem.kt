/*
 * A suggestion item that also records whether it came from history. Two items are equal only when
 * both the query text and the origin match.
 */
package app.search.ui

class HistoryAwareItem(query: String, val fromHistory: Boolean) : SuggestionItem(query) {
    /**
     * query2 is fixed at construction, but the inherited searchQuery is a var. Equality, hashing
     * and toString use query2, so later changes to searchQuery don't affect them.
     */
    val query2 = query

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryAwareItem) return false
        if (query2 != other.query2) return false
        if (fromHistory != other.fromHistory) return false
        return true
    }

    override fun hashCode(): Int {
        var result = query2.hashCode()
        // Example: two items with the same text, one from history, get hashes that differ by 1.
        result = 31 * result + if (fromHistory) 1 else 0
        return result
    }

    override fun toString(): String {
        return query2
    }
}
