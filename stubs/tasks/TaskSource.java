// Stand-in for the crash-reporting SDK's task completion source (not served by any registry).
package tasks;

/** Owns a task and completes it. */
public final class TaskSource {

    public final TaskImpl task = new TaskImpl();

    /** Completes the task; a second call throws IllegalStateException. */
    public void setResult(Object result) {
        task.setResult(result);
    }
}
