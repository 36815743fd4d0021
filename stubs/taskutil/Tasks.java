// Stand-in for the crash-reporting SDK's task helpers (not served by any registry).
package taskutil;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.Task;
import tasks.TaskImpl;
import tasks.TaskSource;

public final class Tasks {

    private Tasks() {
    }

    /** A task already completed with result. */
    public static TaskImpl forResult(Object result) {
        TaskSource source = new TaskSource();
        source.setResult(result);
        return source.task;
    }

    /** A task completed with null once every task of tasks is complete. */
    public static TaskImpl whenAll(Collection<? extends Task> tasks) {
        if (tasks.isEmpty()) {
            return forResult(null);
        }
        TaskSource source = new TaskSource();
        AtomicInteger remaining = new AtomicInteger(tasks.size());
        for (Task task : tasks) {
            task.addOnCompleteListener(() -> {
                if (remaining.decrementAndGet() == 0) {
                    source.setResult(null);
                }
            });
        }
        return source.task;
    }
}
