/*
 * Event for focusing the search bar, whose eventId defaults to the id stored under its name.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class SearchFocusEvent(
    val eventId: Int? = EventIdMap.eventIds["Focus on Search Bar"],
) : EventDetail(Name = "Focus on Search Bar")
