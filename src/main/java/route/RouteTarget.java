package route;

import app.install.AppModule;
import app.listeners.EventListener;

/** Where the launcher's start is routed from: the app's module. */
public final class RouteTarget implements EventListener {

    public final AppModule module;

    /**
     * RouteDispatcher builds the widget services from this module.
     */
    public RouteTarget(AppModule module) {
        this.module = module;
    }
}
