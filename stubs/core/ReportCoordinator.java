// Stand-in for the crash-reporting SDK's report coordinator.
package core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Pending crash reports, by session id, and the ones sent. */
public final class ReportCoordinator {

    public final List<String> pendingReports = new ArrayList<>();

    public final List<String> sentReports = new ArrayList<>();

    /**
     * Sends, on executor, the pending reports of sessionId, or all of them when it is null. The
     * task completes once they are sent.
     */
    public Task<Void> sendReports(String sessionId, Executor executor) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            synchronized (this) {
                for (String report : new ArrayList<>(pendingReports)) {
                    if (sessionId == null || sessionId.equals(report)) {
                        pendingReports.remove(report);
                        sentReports.add(report);
                    }
                }
            }
            source.setResult(null);
        });
        return source.getTask();
    }
}
