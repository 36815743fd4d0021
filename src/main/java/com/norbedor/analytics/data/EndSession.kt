/*
 * Marks the end of a session and carries only the eventId found in EventIdMap under "End Session",
 * which can be null.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class EndSession(
    val eventId: Int? = EventIdMap.eventIds["End Session"],
):EventDetail("End Session")
