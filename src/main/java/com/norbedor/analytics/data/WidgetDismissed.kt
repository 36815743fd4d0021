/*
 * Event for closing the widget popup; the eventId lookup key and Name must stay identical.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class WidgetDismissed(
    val eventId: Int? = EventIdMap.eventIds["Close Widget Popup"],
) : EventDetail(Name = "Close Widget Popup")
