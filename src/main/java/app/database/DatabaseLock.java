package app.database;

import android.app.PendingIntent;

import app.widget.onboarding.ApplicationServices;

/**
 * Widget services with the defaults for when no widget service answers: pinning is unsupported,
 * requests fail and no widget is placed.
 */
public class DatabaseLock implements ApplicationServices {

    /**
     * The kind is ignored; every instance answers the same.
     */
    public DatabaseLock(int kind) {
    }

    @Override
    public boolean isPinSupported() {
        return false;
    }

    @Override
    public boolean requestPin(PendingIntent callback) {
        return false;
    }

    @Override
    public String getHomePackageName() {
        return "";
    }

    @Override
    public boolean hasWidgets() {
        return false;
    }

    /**
     * Both aliases follow hasWidgets(), so a subclass overriding it changes all three answers.
     */
    public final boolean isWidgetPresent() {
        return hasWidgets();
    }

    public final boolean hasWidget() {
        return hasWidgets();
    }
}
