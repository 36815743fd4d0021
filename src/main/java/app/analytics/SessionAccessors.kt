/*
 * Groups a session id accessor with a date cache for datum time stamps; sessionAccessor and
 * timeStampAccessor return the same objects as the constructor properties.
 */
package app.analytics

import app.preferences.DateCache
import app.preferences.IdAccessor
import java.util.Date

class SessionAccessors(
    val sessionIdAccessor: IdAccessor,
    // Holds the time stamp of
    // the datum sent.
    val datumTimeStampAccessor: DateCache
) {
    val sessionAccessor get() = sessionIdAccessor
    val timeStampAccessor get() = datumTimeStampAccessor

    fun setTimeStamp(timeStamp: Date) = datumTimeStampAccessor.set(timeStamp)
}
