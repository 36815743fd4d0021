package app.widget.onboarding;

import android.app.PendingIntent;

import common.Selector;

/** Queries and requests around the search widget on the home screen. */
public interface ApplicationServices {

    /**
     * Interface fields are implicitly static and final, so all implementations share this one
     * Selector.
     */
    Selector DEFAULT_PROBE = new Selector(1);

    /**
     * Checks whether pin app widget feature is supported by the current default launcher.
     *
     * @return true if the feature is supported
     */
    boolean isPinSupported();

    /**
     * Requests the current default launcher to pin the search widget.
     *
     * @return true if the request was accepted
     */
    boolean requestPin(PendingIntent callback);

    /** Returns the package name of the default home launcher. */
    String getHomePackageName();

    /** Returns whether at least one search widget is placed. */
    boolean hasWidgets();
}
