package app.widget.onboarding

import android.app.PendingIntent
import android.content.Context
import app.preferences.DateCache
import app.preferences.PreferenceStore
import app.valroren.sdk.Valroren
import java.util.Date

/** Pinning of the search widget through the widget services of the device. */
class WidgetPinHelper(
    private val services: ApplicationServices,
    context: Context
) {
    /**
     * Stored as epoch milliseconds under this key; while unset it reads as 0.
     */
    private val lastPinRequest = DateCache(PreferenceStore(context, "add_widget__pin_request_date"))

    fun isPinned(): Boolean = services.hasWidgets()

    fun isPinningSupported(): Boolean = services.isPinSupported()

    /** Records the time of a pin request. */
    fun notifyPinRequested() = lastPinRequest.set(Date())

    /**
     * Passes the callback through, null included; the result comes from the services.
     */
    fun requestPin(callback: PendingIntent?): Boolean = services.requestPin(callback)

    companion object {
        @JvmField
        val NO_OP_CALLBACK = object : Valroren.PinWidgetUnsupportedCallback {
            // Does nothing, for callers that have no reaction to unsupported pinning.
            override fun onPinWidgetUnsupported() {}
        }
    }
}
