/*
 * Implements DatumSink by turning datums into WorkManager jobs that run SendDatum with the payload
 * as input once the network is connected. Kind 0 wraps a single datum's JSON with extra fields and
 * an installation URL, and ignores session batches. Every other kind passes payloads through
 * unchanged and chains session batches so they run in order.
 */
package app.analytics

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.norbedor.analytics.Datum
import com.norbedor.analytics.SendDatum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DatumWorkScheduler (
    val workManager: WorkManager,
    val kind: Int
) : DatumSink {

    override suspend fun sendDatum(datum: Datum) {
        when(kind) {
            0 -> {
                withContext(Dispatchers.IO) {
                    // toPayload must yield a JSON object string, or JSONObject throws and nothing
                    // is enqueued.
                    val jsonData = JSONObject(datum.toPayload())
                    jsonData.put("src", 47)
                    jsonData.put("eventtype", "rfmp")

                    val inputDataBuilder = Data.Builder()
                    inputDataBuilder.putString("KEY_PAYLOAD", jsonData.toString())
                    inputDataBuilder.putString("INSTALLATION_URL", "https://events.example/")
                    val inputData = inputDataBuilder.build()

                    // Tagging by event name lets queued work be looked up or cancelled per event.
                    val workTag = datum.eventDetails.eventName
                    val workRequest = createWorkRequest(inputData, workTag)
                    val operation = workManager.enqueue(workRequest)
                }
            }
            else -> {
                withContext(Dispatchers.IO) {
                    val inputData = Data.Builder()
                        .putString("KEY_PAYLOAD", datum.toPayload())
                        .build()
                    workManager.enqueue(createWorkRequest(inputData, datum.eventDetails.eventName))
                }
            }
        }
    }

    override suspend fun sendDatums(startSession: Datum, datum: Datum, endSession: Datum?) {
        when(kind) {
            0 -> {
            }
            else -> {
                withContext(Dispatchers.IO) {
                    // The previous session's end goes first, then the new session's start, then the datum
                    val requests = listOfNotNull(endSession, startSession, datum).map { item ->
                        val inputData = Data.Builder()
                            .putString("KEY_PAYLOAD", item.toPayload())
                            .build()
                        createWorkRequest(inputData, item.eventDetails.eventName)
                    }
                    // requests is never empty, since startSession and datum are non-null; with no
                    // endSession the chain is start, then datum.
                    var continuation = workManager.beginWith(requests.first())
                    for (request in requests.drop(1)) {
                        // Each then makes the next request wait until the previous one succeeds,
                        // so if one fails the rest of the chain does not run.
                        continuation = continuation.then(request)
                    }
                    continuation.enqueue()
                }
            }
        }
    }

    /**
     * Every job needs a connected network, so WorkManager holds it until connectivity returns.
     */
    fun createWorkRequest(inputData: Data, tag: String): OneTimeWorkRequest {
        val busyWorkRequest = OneTimeWorkRequest.Builder(SendDatum::class.java)
                .setInputData(inputData)
                .addTag(tag)
                .setConstraints(Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build()

        return busyWorkRequest;
    }

}
