/*
 * Records a GID being set, along with the source it came from; eventId defaults to the "Set GID"
 * entry.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class GIDAdded(val source:String,
                    val eventId: Int? = EventIdMap.eventIds["Set GID"],
):EventDetail("Set GID")
