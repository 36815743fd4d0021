package app.analytics

import app.preferences.DateCache
import app.preferences.IdAccessor

/**
 * Groups the session id and the last sent datum time so they travel together.
 */
class SessionAccessors(
    val sessionIdAccessor: IdAccessor,
    // Holds the time stamp of
    // the datum sent.
    val datumTimeStampAccessor: DateCache
)
