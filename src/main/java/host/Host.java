package host;

/** Owns the worker that its components run on. */
public class Host {

    public final Worker worker;

    public Host(Worker worker) {
        this.worker = worker;
    }

    /** Fails when the component has not been created. */
    public static void checkReady(Worker component) {
        // A missing component fails here with IllegalStateException instead of a later
        // NullPointerException.
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
