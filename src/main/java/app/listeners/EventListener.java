package app.listeners;

/** Marker of the services that the registry hands out. */
public interface EventListener {
}
