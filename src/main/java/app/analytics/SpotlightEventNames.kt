package app.analytics

import com.norbedor.analytics.data.WidgetAdded
import com.norbedor.analytics.data.WidgetRemoved

/** Datum mappers of a widget placed and of the last widget removed. */
object SpotlightEventNames {
    /**
     * Kind 0 makes both send their object as the event detail.
     */
    @JvmField
    val WIDGET_INSTALLED = LoadEventRunnable(WidgetAdded(), 0)

    @JvmField
    val WIDGET_REMOVED = LoadEventRunnable(WidgetRemoved(), 0)
}
