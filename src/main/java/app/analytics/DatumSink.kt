package app.analytics

import com.norbedor.analytics.Datum

/** Where datums of one session type are handed for delivery. */
interface DatumSink {
    /**
     * Suspending, so callers must run in a coroutine or another suspend function.
     */
    suspend fun sendDatum(datum: Datum)

    /** A new session: the start, the datum that opened it and the end of the previous one. */
    suspend fun sendDatums(startSession: Datum, datum: Datum, endSession: Datum?)
}
