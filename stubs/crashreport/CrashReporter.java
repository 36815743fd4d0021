// Stand-in for the crash-reporting SDK's reporter component.
package crashreport;

import crashcore.CollectionSettings;
import crashcore.CrashCore;

import platform.PlatformApp;

/** The component that PlatformApp.components holds under CrashReporter.class. */
public final class CrashReporter {

    public final CrashCore core;

    public CrashReporter(PlatformApp app) {
        core = new CrashCore(new CollectionSettings(app));
    }
}
