package app.database;

import android.app.PendingIntent;

import app.widget.onboarding.ApplicationServices;

/**
 * Widget services by kind. Kind 3 stands for a device without a widget service: pinning is
 * unsupported, requests fail and no widget is ever placed.
 */
public class DatabaseLock implements ApplicationServices {

    public final int kind;

    public DatabaseLock(int kind) {
        this.kind = kind;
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

    public final boolean isWidgetPresent() {
        return hasWidgets();
    }

    public final boolean hasWidget() {
        return hasWidgets();
    }
}
