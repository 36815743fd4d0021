/*
 * Records the main screen appearing, with an integer widgetPopupAppears value; eventId defaults to
 * the "Main Screen Appears" entry.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class MainScreenEvent(val widgetPopupAppears:Int,
                           val eventId: Int? = EventIdMap.eventIds["Main Screen Appears"],
):EventDetail("Main Screen Appears")
