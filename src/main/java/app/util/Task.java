package app.util;

/**
 * Callback with no arguments or result that RunOnceGuard stores and runs.
 */
public interface Task {
    void run();
}
