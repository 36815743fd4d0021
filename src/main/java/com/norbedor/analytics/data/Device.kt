/*
 * Holds a device's name and version as plain strings; unlike the event classes here, it extends no
 * EventDetail.
 */
package com.norbedor.analytics.data

data class Device(
    val deviceName:String,
    val deviceVersion:String
)
