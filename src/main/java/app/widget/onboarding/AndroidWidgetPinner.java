/*
 * Handles widget pinning on API 26 and later. isPinSupported asks AppWidgetManager whether the
 * current launcher accepts pin requests. requestPin asks WidgetApi to pin the SearchWidget
 * component built in BaseWidgetPinner, passing pendingIntent as the callback, and returns the
 * result.
 */
package app.widget.onboarding;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.annotation.RequiresApi;

import compat.WidgetApi;

/** Pins the search widget through the launcher's pin request. */
@RequiresApi(26)
public final class AndroidWidgetPinner extends BaseWidgetPinner {

    @Override
    public final boolean isPinSupported() {
        final boolean b = appWidgetManager.isRequestPinAppWidgetSupported();
        if (!b) new AssertionError("request pin app widget is unsupported");
        return b;
    }

    @SuppressWarnings("all")
    @Override
    public final boolean requestPin(PendingIntent pendingIntent) {
        final boolean b = WidgetApi.requestPin(appWidgetManager, widgetComponent, pendingIntent);
        if (!b)
            new AssertionError("requestPinAppWidget failed while request pin app widget is supported");
        return b;
    }

    public AndroidWidgetPinner(Context context, AppWidgetManager appWidgetManager) { super(context, appWidgetManager); }
}
