/*
 * Records a search term injected from suggestions, with its rank held as text; the default eventId
 * comes from EventIdMap under the matching name.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class AutoFillSearch(
    val searchTerm:String,
    val rank:String,
    val eventId: Int? = EventIdMap.eventIds["Inject Search Term from Suggestions"],
):EventDetail("Inject Search Term from Suggestions")
