/*
 * Keeps each placed search widget drawn and tracks when widgets are added or removed. onUpdate
 * redraws every id it is given and then updates the widget install date once; for ids [3, 7] that
 * is two redraws and one date update. onDeleted updates the date as well. updateWidget builds the
 * layout and a tap intent to the router activity, marked as launched from the widget.
 */
package com.norbedor.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.install.AppModule
import app.valroren.R
import app.valroren.router.RouterActivity
import base.ServiceRegistry
import app.util.PendingIntentFlags

/** The home-screen search widget: a search bar that opens the search screen. */
class SearchWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
        ServiceRegistry.get().installTracker.value.updateWidgetInstallDate()
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        ServiceRegistry.get().installTracker.value.updateWidgetInstallDate()
    }

    companion object {
        /** Draws the widget in the chosen UI language; a tap opens the search screen as from the widget. */
        @JvmStatic
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Wraps the context in the chosen UI language, so the bar's label comes from that
            // language's strings rather than the device default.
            val texts = AppModule.createLanguageModel(context.applicationContext).wrap(context)
            val intent = Intent(context, RouterActivity::class.java)
                .putExtra("IS_LAUNCH_FROM_WIDGET", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val views = RemoteViews(context.packageName, R.layout.srchrr_widget_search)
            views.setTextViewText(R.id.widget_search_bar, texts.getString(R.string.srchrr_widget__search))
            views.setOnClickPendingIntent(
                R.id.widget_search_bar,
                PendingIntent.getActivity(context, appWidgetId, intent, PendingIntentFlags.DEFAULT)
            )
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
