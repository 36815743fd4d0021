// Stand-in for the crash-reporting SDK's controller.
package core;

import java.util.ArrayList;
import java.util.List;

/** Holds the analytics events still to log and the coordinator of the crash reports. */
public final class CrashController {

    public final List<String> pendingEvents = new ArrayList<>();

    public final ReportCoordinator reportCoordinator = new ReportCoordinator();
}
