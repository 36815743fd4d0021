/*
 * Event for a session start; its lookup key repeats the Name string, so a rename must change both.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class StartSession(
    val eventId: Int? = EventIdMap.eventIds["Start Session"],
) : EventDetail(Name = "Start Session")
