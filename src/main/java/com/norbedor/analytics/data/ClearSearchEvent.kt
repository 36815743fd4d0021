/*
 * Records clearing the search bar along with the term it held; eventId defaults to the "Clear
 * Search Bar" entry and can be null.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class ClearSearchEvent(
    val searchTerm:String,
    val eventId: Int? = EventIdMap.eventIds["Clear Search Bar"],
):EventDetail("Clear Search Bar")
