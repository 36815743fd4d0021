package app.analytics;

import base.ServiceRegistry;
import base.SimpleServiceFactory;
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
     * Registers SimpleServiceFactory(2) for AppModule with the shared ServiceRegistry. It runs once per
     * interface initialization.
     */
    static boolean registerStartup() {
        ServiceRegistry.getInstance().register(AppModule.class, new SimpleServiceFactory(2));
        return true;
    }
}
