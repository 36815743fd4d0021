/*
 * Records a url under the event name "installation_search"; its eventId is looked up under that
 * same key.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class RefurbishedPhone(
    val url:String,
    val eventId: Int? = EventIdMap.eventIds["installation_search"],
):EventDetail("installation_search")
