package app.analytics

import com.norbedor.analytics.Datum
import com.norbedor.analytics.data.AppInstallation
import com.norbedor.analytics.data.EventDetail

/**
 * Maps a payload to a datum. Kind 1 reports the installation that [value], an [InstallTracker],
 * tracks; any other kind sends [value] itself as the event detail.
 */
class LoadEventRunnable(
    private val value: Any,
    private val kind: Int
) : (DatumPayload) -> Datum {
    override fun invoke(payload: DatumPayload): Datum {
        // If kind and value type do not match, the cast throws ClassCastException.
        return when (kind) {
            // The device id is read at mapping time, so each datum carries the id stored then.
            1 -> Datum(payload, AppInstallation((value as InstallTracker).deviceId.get()))
            else -> Datum(payload, value as EventDetail)
        }
    }
}
