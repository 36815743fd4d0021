/*
 * Builds one analytics record from a DatumPayload and an EventDetail, then turns it into JSON for
 * a background send. The primary constructor is private, so callers outside the class must use the
 * secondary constructor, which formats the timestamp and sets the automation flag to 0. toPayload
 * writes the whole record with Moshi, and toDatumModel wraps that JSON as WorkManager input under
 * KEY_PAYLOAD.
 */
package com.norbedor.analytics

import androidx.annotation.Keep

import com.norbedor.analytics.data.AppInstallation
import com.norbedor.analytics.data.AutoFillSearch
import com.norbedor.analytics.data.ClearSearchEvent
import com.norbedor.analytics.data.ContactusClicked
import com.norbedor.analytics.data.Device
import com.norbedor.analytics.data.EndSession
import com.norbedor.analytics.data.EventDetail
import com.norbedor.analytics.data.GIDAdded
import com.norbedor.analytics.data.MainScreenEvent
import com.norbedor.analytics.data.MicTappedEvent
import com.norbedor.analytics.data.Os
import com.norbedor.analytics.data.RefurbishedPhone
import com.norbedor.analytics.data.SearchFocusEvent
import com.norbedor.analytics.data.SearchLoadEvent
import com.norbedor.analytics.data.SearchScreenEvent
import com.norbedor.analytics.data.SearchSubmit
import com.norbedor.analytics.data.StartSession
import com.norbedor.analytics.data.TypeEvent
import com.norbedor.analytics.data.WidgetAdded
import com.norbedor.analytics.data.WidgetDismissed
import com.norbedor.analytics.data.WidgetRemoved

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import androidx.work.Data

import app.analytics.DatumPayload

/**
 * Kept from shrinking, so reflection-based Moshi adapters can still find the class and its
 * properties.
 */
@Keep
open class Datum private constructor(val timestamp: String,
                                private val isId: String,
                                val installDate: String,
                                val sessionId: String,
                                val productVersion: String,
                                val clientIp: String,
                                val gid: String,
                                val channel: String,
                                val device: Device,
                                val os: Os,
                                private val isAutomation: Int,
                                val eventDetails: EventDetail) {

  fun isAutomation() = isAutomation

  fun isId() = isId

  /**
   * Builds a new Moshi instance on every call. The polymorphic factory is added first so it
   * handles EventDetail before the reflective Kotlin factory, which is added last and serves Datum
   * and the other types. An eventDetails whose class is not registered below cannot be written.
   */
  fun toPayload(): String {
    // Event details are written as their concrete subtype, tagged by "eventName"
    val builder = Moshi.Builder()
        .add(PolymorphicJsonAdapterFactory.of(EventDetail::class.java, "eventName")
            .withSubtype(AppInstallation::class.java, "Install Application")
            .withSubtype(SearchScreenEvent::class.java, "Search Screen Appears")
            .withSubtype(MainScreenEvent::class.java, "Main Screen Appears")
            .withSubtype(WidgetAdded::class.java, "Add Widget from Popup")
            .withSubtype(WidgetRemoved::class.java, "Widget Removed")
            .withSubtype(WidgetDismissed::class.java, "Close Widget Popup")
            .withSubtype(EndSession::class.java, "End Session")
            .withSubtype(StartSession::class.java, "Start Session")
            .withSubtype(AutoFillSearch::class.java, "Inject Search Term from Suggestions")
            .withSubtype(ClearSearchEvent::class.java, "Clear Search Bar")
            .withSubtype(SearchSubmit::class.java, "Search Submit")
            .withSubtype(TypeEvent::class.java, "Type in Search Bar")
            .withSubtype(SearchLoadEvent::class.java, "Search Load")
            .withSubtype(SearchFocusEvent::class.java, "Focus on Search Bar")
            .withSubtype(RefurbishedPhone::class.java, "installation_search")
            .withSubtype(GIDAdded::class.java, "Set GID")
            .withSubtype(MicTappedEvent::class.java, "Mic Tap")
            .withSubtype(ContactusClicked::class.java, "Contact us Clicked"))
        .addLast(KotlinJsonAdapterFactory())
    // The result is one JSON object string. The event detail is nested under eventDetails, with
    // its eventName label added inside that nested object.
    val json = builder.build().adapter(Datum::class.java).toJson(this)
    return json
  }

  /** The work input that carries this datum's JSON to the SendDatum worker. */
  fun toDatumModel(): Data = Data.Builder().putString("KEY_PAYLOAD", toPayload()).build()

  /**
   * Maps the payload onto the private constructor: dateOnly becomes installDate, installationInfo
   * becomes gid, and emptyField becomes channel.
   */
  constructor(b: DatumPayload, eventData: EventDetail) : this(
      formatTimestamp(b.timeStamp),
      b.installationId,
      b.dateOnly,
      b.sessionId,
      b.appVersion,
      b.ipAddress,
      b.installationInfo,
      b.emptyField,
      b.device,
      b.os,
      0,
      eventData)

  companion object {

    private fun formatTimestamp(timeStamp: Date): String {
      // Uses the device's default time zone, not GMT, and Z writes a signed four-digit offset. For
      // example, 14:05:09 in a zone one hour ahead of UTC ends with T14:05:09+0100. A new
      // formatter is made per call because SimpleDateFormat is not thread-safe.
      val gmtTimeZoneFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
      return gmtTimeZoneFormat.format(timeStamp)
    }

  }
}
