package com.norbedor.analytics.data

/** Base of the event details of a datum; [eventName] names the event on the server. */
abstract class EventDetail(Name: String) {
    /**
     * The field is JVM-transient, so field-based serializers leave the name out of the payload.
     */
    @Transient
    val eventName: String = Name
}
