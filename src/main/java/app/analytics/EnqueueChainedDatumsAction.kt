package app.analytics

import androidx.work.WorkContinuation
import com.norbedor.analytics.Datum

/**
 * Enqueues the datums as one chain: the third datum (when there is one) runs
 * first, then the first datum, and the second datum always runs last.
 */

class EnqueueChainedDatumsAction(
    private val requestFactory: DatumWorkScheduler,
    private val firstDatum: Datum,
    private val secondDatum: Datum,
    private val thirdDatum: Datum?
) {
    fun enqueue() {

        // Both requests are built before the chain so the chain branches only differ in the start.
        val firstRequest = requestFactory.createWorkRequest(
            firstDatum.toDatumModel(),
            firstDatum.eventDetails.eventName
        )

        val secondRequest = requestFactory.createWorkRequest(
            secondDatum.toDatumModel(),
            secondDatum.eventDetails.eventName
        )

        // Start with the third if there is one, followed by the first.
        val firstStep: WorkContinuation = if (thirdDatum != null) {

            val thirdRequest = requestFactory.createWorkRequest(
                thirdDatum.toDatumModel(),
                thirdDatum.eventDetails.eventName
            )
            requestFactory.workManager.beginWith(thirdRequest)
                .then(listOf(firstRequest))

        } else {
            // Without a third, start with the first.
            requestFactory.workManager.beginWith(firstRequest)
        }

        // The second always runs last.
        firstStep.then(listOf(secondRequest)).enqueue()
    }
}
