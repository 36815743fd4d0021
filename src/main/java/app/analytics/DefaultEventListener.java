/*
 * Analytics event listener that adds nothing to the EventListener interface.
 */
package app.analytics;

import app.listeners.EventListener;

public final class DefaultEventListener implements EventListener {
}
