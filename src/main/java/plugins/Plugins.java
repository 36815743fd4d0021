package plugins;

/**
 * Holds the app-wide handler of errors that reach no caller. MainApplication sets it at start.
 */
public final class Plugins {

    /**
     * Volatile, so a handler set at start is seen by every thread. It is null until set.
     */
    public static volatile DefaultHandler handler;

    private Plugins() {
    }

    public static void setHandler(DefaultHandler handler) {
        Plugins.handler = handler;
    }
}
