/*
 * Event for adding a widget from the popup; eventId is looked up by its name string.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class WidgetAdded(
    val eventId: Int? = EventIdMap.eventIds["Add Widget from Popup"],
) : EventDetail(Name = "Add Widget from Popup")
