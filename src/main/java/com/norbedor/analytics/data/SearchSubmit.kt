/*
 * Event for a search submission whose details, including rank, are all plain strings; eventId
 * defaults to the id keyed by the event name.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class SearchSubmit(
    val type: String,
    val searchTerm : String,
    val rank: String,
    val url : String,
    val source : String,
    val eventId: Int? = EventIdMap.eventIds["Search Submit"]
) : EventDetail(Name = "Search Submit")
