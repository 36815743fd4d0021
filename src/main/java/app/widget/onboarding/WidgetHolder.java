/*
 * Keeps a non-null AppModule reference and adds no methods of its own to EventListener.
 */
package app.widget.onboarding;

import androidx.annotation.NonNull;

import app.listeners.EventListener;

import app.install.AppModule;

public final class WidgetHolder implements EventListener {

    @NonNull
    public final AppModule widget;

    public WidgetHolder(@NonNull AppModule widget) { this.widget = widget; }
}
