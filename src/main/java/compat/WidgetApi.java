package compat;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import androidx.annotation.RequiresApi;

/** The launcher's pin request, from API 26. */
@RequiresApi(26)
public final class WidgetApi {

    private WidgetApi() {
    }

    /** Asks the launcher to pin the widget; the callback is sent once it is placed. */
    public static boolean requestPin(AppWidgetManager appWidgetManager, ComponentName provider, PendingIntent callback) {
        // Returns false when the launcher can't pin. A null extras bundle leaves the widget's
        // options unset.
        return appWidgetManager.requestPinAppWidget(provider, null, callback);
    }
}
