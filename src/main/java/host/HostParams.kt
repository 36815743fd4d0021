package host

import android.content.Context
import androidx.work.WorkManager

/** What the host app hands to the SDK at start. */
object HostParams {
    /** The host's WorkManager. */
    @JvmStatic
    fun from(context: Context): WorkManager = WorkManager.getInstance(context)
}
