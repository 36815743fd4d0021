/*
 * Holds an operating system's name and version as plain strings, with no event name or id
 * attached.
 */
package com.norbedor.analytics.data

data class Os(
    val osName:String,
    val osVersion:String
)
