/*
 * Event for removing a widget; eventId defaults to the map entry whose key matches its Name.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class WidgetRemoved(
    val eventId: Int? = EventIdMap.eventIds["Widget Removed"],
) : EventDetail(Name = "Widget Removed")
