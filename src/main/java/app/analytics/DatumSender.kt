/*
 * Builds payloads and routes datums to the sink registered for each SessionType. Installation
 * datums reuse the stored session ID. Internal datums first update the shared session timestamp
 * and ID, then build and send on the app coroutine scope. When a session rolls over, they also
 * send start and end session datums.
 */
package app.analytics

import android.content.Context
import base.ServiceRegistry
import app.network.IpAddressProvider
import com.norbedor.analytics.Datum
import com.norbedor.analytics.data.EndSession
import com.norbedor.analytics.data.StartSession
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch

class DatumSender (
    val datumModels: Map<SessionType, DatumSink>,
    val context: Context,
    val installationInfoModel: InstallTracker,
    val datumSession: SessionAccessors,
    val ipAddressModel: IpAddressProvider): StartupConstants{

    /**
     * datumProvider turns the built payload into the Datum; a SessionType with no entry in
     * datumModels drops the datum without error.
     */
    fun send(destination: SessionType, datumProvider: (payload: DatumPayload) -> Datum) {
        when (destination) {
            SessionType.INTERNAL_INSTALLATION -> {
                ServiceRegistry.appScope().scope.launch {
                    val timeStamp = Date()
                    val payload = buildDatum(timeStamp, datumSession.sessionAccessor.get() as String)
                    val datum = datumProvider(payload)
                    datumModels[SessionType.INTERNAL_INSTALLATION]?.sendDatum(datum)
                    datum.toPayload()
                }
            }

            SessionType.INTERNAL -> {
                val timeStamp = Date()
                var newSessionId: String? = null
                val datumTimeStamp: Date = datumSession.timeStampAccessor.get()
                val sessionAccessor = datumSession.sessionAccessor
                val previousSessionId: String = sessionAccessor.get() as String
                // Example: a last datum stored at 1,000,000 ms and now at 2,200,000 ms gives
                // 1,200,000, above 900,000, so a new session begins.
                val sessionTime = timeStamp.time - datumTimeStamp.time

                // More than 15 minutes since the last datum starts a new session
                val isNewSession = sessionTime > 900000L

                // The old session's end datum is stamped 15 minutes after its last datum; for
                // example, 1,000,000 becomes 1,900,000.
                val extendedTimeStamp: Date = Date(datumTimeStamp.time + 900000L)
                // The timestamp is stored before the coroutine launches, so the next call measures
                // its gap from this datum even if this send has not run yet.
                datumSession.setTimeStamp(timeStamp)

                if (isNewSession) {
                    val sessionId = UUID.randomUUID().toString()
                    sessionAccessor.set(sessionId)
                    newSessionId = sessionId
                }

                ServiceRegistry.appScope().scope.launch {
                    // newSessionId is captured here so this datum keeps the ID chosen above even
                    // if a later call replaces the stored one first.
                    val payload = buildDatum(timeStamp, newSessionId ?: datumSession.sessionAccessor.get() as String)
                    val datum = datumProvider(payload)

                    if (isNewSession) {
                        var endSession: Datum? = null
                        // With a stored time of 0, no end datum is built and endSession stays
                        // null.
                        if (datumTimeStamp.time != 0.toLong()) {
                            val oldSessionDatum = buildDatum(extendedTimeStamp, previousSessionId)
                            endSession = Datum(oldSessionDatum, EndSession())
                        }

                        datumModels[SessionType.INTERNAL]?.sendDatums(Datum(payload, StartSession()), datum, endSession)

                    }else{
                        datumModels[SessionType.INTERNAL]?.sendDatum(datum)
                    }

                    datum.toPayload()
                }
            }
        }
    }

    fun buildDatum(timeStamp: Date, sessionId: String): DatumPayload{
        return DatumPayload(context, installationInfoModel, sessionId, ipAddressModel, timeStamp)
    }

    /** Installation datums: they keep the stored session and go to the events address. */
    fun send(datumProvider: (payload: DatumPayload) -> Datum) {
        send(SessionType.INTERNAL_INSTALLATION, datumProvider)
    }

    fun sendInternal(datumProvider: (payload: DatumPayload) -> Datum) {
        send(SessionType.INTERNAL, datumProvider)
    }
}
