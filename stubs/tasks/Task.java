// Stand-in for the crash-reporting SDK's task type (not served by any registry).
package tasks;

/** The result of work that completes once, now or later. */
public interface Task {

    boolean isComplete();

    /** The result; throws IllegalStateException while the task is not complete. */
    Object getResult();

    /** Runs the listener once the task is complete (at once if it already is). */
    void addOnCompleteListener(Runnable listener);
}
