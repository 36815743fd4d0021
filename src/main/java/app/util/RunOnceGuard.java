/*
 * Guards a Task so that runOnce runs it on the first call only, while a task set after that call
 * runs immediately.
 */
package app.util;

public final class RunOnceGuard {
    public boolean started;
    public Task task;
    public boolean running;

    public final void runOnce() {
        Task localTask;
        synchronized (this) {
            if (started) return;
            started = true;
            running = true;
            localTask = task;
        }
        try {
            if (localTask != null) {
                localTask.run();
            }
        } finally {
            synchronized (this) {
                running = false;
                notifyAll();
            }
        }
    }

    public final void setTask(Task task) {
        synchronized (this) {
            // Waits until runOnce finishes its task; an interrupt is swallowed and the wait
            // resumes.
            while (running) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (this.task == task) return;
            this.task = task;
            // Before runOnce, or for a null task, the task is only stored; after runOnce it also
            // runs, outside the lock.
            if (!started || task == null) return;
        }
        task.run();
    }
}
