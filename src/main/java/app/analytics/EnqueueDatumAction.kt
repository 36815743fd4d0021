/*
 * Wraps one datum in a single work request, using its event name as the work name, and enqueues it
 * without chaining it to other work.
 */
package app.analytics

import com.norbedor.analytics.Datum

class EnqueueDatumAction(
    private val requestFactory: DatumWorkScheduler,
    private val datum: Datum
) {
    fun enqueue() {
        val datumModel = datum.toDatumModel()
        val workName = datum.eventDetails.eventName

        val request = requestFactory.createWorkRequest(datumModel, workName)
        requestFactory.workManager.enqueue(request)
    }
}
