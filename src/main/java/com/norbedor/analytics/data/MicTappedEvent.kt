/*
 * Records a mic tap and its source; eventId defaults to EventIdMap's "Mic Tap" entry and can be
 * null.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class MicTappedEvent(
    val source:String,
    val eventId: Int? = EventIdMap.eventIds["Mic Tap"],
):EventDetail("Mic Tap")
