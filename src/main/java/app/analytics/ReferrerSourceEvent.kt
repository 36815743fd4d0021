package app.analytics

import com.norbedor.analytics.Datum
import com.norbedor.analytics.data.GIDAdded

/** Maps a payload to the "Set GID" datum naming where the GID came from. */
class ReferrerSourceEvent(
    private val source: String,
    private val kind: Int
) : (DatumPayload) -> Datum {
    /**
     * The kind is not used; every instance gives a GIDAdded datum.
     */
    override fun invoke(payload: DatumPayload): Datum = Datum(payload, GIDAdded(source))
}
