package host;

/** The thread a host runs its work on. */
public class Worker {

    public final Thread thread;

    public Worker(Thread thread) {
        this.thread = thread;
    }

    /** Fails unless called on the worker's thread. */
    public void checkThread() {
        // Compares thread identity, so a different thread with the same name still fails.
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
