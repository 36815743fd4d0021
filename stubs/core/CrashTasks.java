// Stand-in for the crash-reporting SDK's crash-time steps.
package core;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CrashTasks {

    private CrashTasks() {
    }

    /** Logs and drops the controller's pending analytics events; the task is already complete. */
    public static Task<Void> logEvents(CrashController controller) {
        synchronized (controller) {
            for (String event : controller.pendingEvents) {
                Log.d("CrashTasks", "Logging event " + event);
            }
            controller.pendingEvents.clear();
        }
        return Tasks.forResult(null);
    }
}
