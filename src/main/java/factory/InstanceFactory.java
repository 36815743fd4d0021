package factory;

import app.listeners.EventListener;

/** Builds the service that a registry hands out for one class. */
public interface InstanceFactory {
    /**
     * In RouteFactory, each call builds a new instance.
     */
    EventListener get();
}
