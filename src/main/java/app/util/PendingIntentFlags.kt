package app.util

import android.app.PendingIntent

/**
 * From API 31 a mutability flag must be given; this one sets immutable.
 */
object PendingIntentFlags {
    /** Reuses a pending intent of the same request, which nobody may alter. */
    const val DEFAULT = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}
