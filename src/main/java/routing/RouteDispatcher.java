package routing;

import android.content.Context;
import android.content.Intent;

import route.RouteTarget;

/** The launch being routed: its intent and the widget services of the device. */
public final class RouteDispatcher {

    public final Object services;
    public final Object intent;

    public RouteDispatcher(RouteTarget target, Context context, Intent intent) {
        // Uses the application context, so the provider never holds the context that was passed
        // in.
        this.services = target.module.createWidgetInfoProvider(context.getApplicationContext());
        this.intent = intent;
    }
}
