/*
 * Event for a search load, holding history and auto-suggest counts and terms; the counts are
 * passed in separately from the lists, and eventId defaults to the name lookup.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class SearchLoadEvent(
    val historySearchTermCount : Int,
    val autoSuggestSearchTermCount : Int,
    val historyTerms : List<String>,
    val autoSuggestTerms : List<String>,
    val eventId: Int? = EventIdMap.eventIds["Search Load"]
) : EventDetail(Name = "Search Load")
