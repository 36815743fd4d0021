/*
 * Wraps an analytics payload in a Datum that carries the autofill query and its limit, as text.
 */
package app.search.ui

import app.analytics.DatumPayload
import com.norbedor.analytics.Datum
import com.norbedor.analytics.data.AutoFillSearch

class AutoFillDatumMapper(
    val query: String,
    val limit: Int,
) : Function1<DatumPayload, Datum> {

    override fun invoke(payload: DatumPayload): Datum =
        Datum(payload, AutoFillSearch(query, limit.toString()))
}
