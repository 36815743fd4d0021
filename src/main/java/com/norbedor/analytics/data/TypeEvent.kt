/*
 * Event for typing in the search bar, carrying the search term; eventId defaults to the id keyed
 * by its name.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class TypeEvent(
    val searchTerm : String,
    val eventId: Int? = EventIdMap.eventIds["Type in Search Bar"],
) : EventDetail(Name = "Type in Search Bar")
