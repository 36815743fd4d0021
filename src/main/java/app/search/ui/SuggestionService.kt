/*
 * Retrofit declaration of a GET request to the Suggestion/ endpoint, sending the term, format and
 * gd as query parameters.
 */
package app.search.ui

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SuggestionService {
    @GET("Suggestion/")
    fun getSuggestions(
        @Query("q") searchTerm: String,
        @Query("format") format: String,
        @Query("gd") gd: String
    ): Call<List<Any>>
}
