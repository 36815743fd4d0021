// Stand-in for the crash-reporting SDK's task implementation (not served by any registry).
package tasks;

import java.util.ArrayList;
import java.util.List;

/** A task completed through TaskSource.setResult; completing it twice throws. */
public final class TaskImpl implements Task {

    private final List<Runnable> listeners = new ArrayList<>();

    private boolean complete;

    private Object result;

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        return result;
    }

    @Override
    public void addOnCompleteListener(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    void setResult(Object value) {
        List<Runnable> waiting;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : waiting) {
            listener.run();
        }
    }
}
