package app.analytics;

/**
 * Loading this class also forces StartupConstants to initialize.
 */
public abstract class Defaults {
    public static final int NONE;

    static {
        NONE = 0;
        // Reading this field initializes StartupConstants, which runs its registration.
        int initial = StartupConstants.initialValue;
    }
}
