package app.search.ui

import s6.f_2
import s6.t_2

interface SuggestionService {
    /**
     * The annotations build a request to the path "Suggestion/" with three query parameters.
     */
    @f_2("Suggestion/")
    fun getSuggestions(
        @t_2("q") searchTerm: String,
        @t_2("format") format: String,
        @t_2("gd") gd: String
    ): p6.d_2<List<Any>>
}
