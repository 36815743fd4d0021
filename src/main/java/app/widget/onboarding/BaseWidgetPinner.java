/*
 * Shares the context, the AppWidgetManager and the SearchWidget ComponentName with its subclasses.
 * hasWidgets counts the widget ids placed for that component, and getHomePackageName resolves the
 * default home activity.
 */
package app.widget.onboarding;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.norbedor.widgets.SearchWidget;

import app.database.DatabaseLock;

/** Looks up placed search widgets and the home launcher. */
public class BaseWidgetPinner extends DatabaseLock {

    public final Context context;

    public final AppWidgetManager appWidgetManager;

    @NonNull
    public final ComponentName widgetComponent;

    public BaseWidgetPinner(Context context, AppWidgetManager appWidgetManager) {
        super(3);
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        // Built once from the context, so every widget lookup and pin request uses this app's
        // SearchWidget component.
        this.widgetComponent = new ComponentName(context, SearchWidget.class);
    }

    @Override
    public final boolean hasWidgets() { return (
                appWidgetManager.getAppWidgetIds(widgetComponent).length > 0); }

    @NonNull
    @Override
    public final String getHomePackageName() {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits resolution to activities in the default category;
        // resolveActivityInfo returns null when none matches, and the next line reads from its
        // result.
        final ActivityInfo activityInfo = intent.resolveActivityInfo(
                context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
        return activityInfo.applicationInfo.packageName;
    }
}
