// Stand-in for the crash-reporting SDK's send-on-crash task.
package core;

/** What a crash-time send works on: the controller and whether the crash was reported on demand. */
public final class CrashTask {

    public final CrashController controller;

    public final boolean onDemand;

    public CrashTask(CrashController controller, boolean onDemand) {
        this.controller = controller;
        this.onDemand = onDemand;
    }
}
