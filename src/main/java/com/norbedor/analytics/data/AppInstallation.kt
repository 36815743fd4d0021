/*
 * Records an app install event carrying the installing device's id; its default eventId is looked
 * up under the same name passed to EventDetail.
 */
package com.norbedor.analytics.data

import app.analytics.EventIdMap

data class AppInstallation(
    val installedDeviceId:String,
    val eventId: Int? = EventIdMap.eventIds["Install Application"],
):EventDetail("Install Application")
