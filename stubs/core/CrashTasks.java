// Stand-in for the crash-reporting SDK's crash-time steps (not served by any registry).
package core;

import android.util.Log;

import taskutil.Tasks;

import tasks.Task;

public final class CrashTasks {

    private CrashTasks() {
    }

    /** Logs and drops the controller's pending analytics events; the task is already complete. */
    public static Task logEvents(CrashController controller) {
        synchronized (controller) {
            for (String event : controller.pendingEvents) {
                Log.d("CrashTasks", "Logging event " + event);
            }
            controller.pendingEvents.clear();
        }
        return Tasks.forResult(null);
    }
}
