/*
 * A Retrofit interface that POSTs a raw JSON string body to the root of the base URL.
 */
package app.analytics

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface DatumApi {
    @Headers("Content-Type: application/json")
    @POST("/")
    fun postDatum(@Body datumJson: String): Call<Unit>
}
