package app.analytics;

import base.ServiceRegistry;
import base.TrackingEvent;
import app.install.AppModule;

public interface StartupConstants {
    /**
     * Initializing this interface runs every field initializer in order, including
     * registerStartup.
     */
    int initialValue = defaultValue();

    static int defaultValue() {
        return 0;
    }

    // Registers the tracking event for AppModule when this interface is initialized.
    boolean startupRegistered = registerStartup();

    /**
     * Registers TrackingEvent(2) for AppModule with the shared EventBus. It runs once per
     * interface initialization.
     */
    static boolean registerStartup() {
        ServiceRegistry.getInstance().register(AppModule.class, new TrackingEvent(2));
        return true;
    }
}
