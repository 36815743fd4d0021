/*
 * Event for the search screen appearing, tagged with a source string; eventId defaults to a lookup
 * by name.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class SearchScreenEvent(
    val source: String,
    val eventId: Int? = EventIdMap.eventIds["Search Screen Appears"],
) : EventDetail(Name = "Search Screen Appears")
