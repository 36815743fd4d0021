// Stand-in for the crash-reporting SDK's platform app object.
package platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide platform app: its context and its components by class. PlatformInitProvider
 * creates it before Application.onCreate and registers the components.
 */
public final class PlatformApp {

    private static PlatformApp instance;

    public final Context context;

    public final Map<Class<?>, Object> components = new HashMap<>();

    private PlatformApp(Context context) {
        this.context = context;
    }

    /** Makes the app of this process; a later call (a new application under test) replaces it. */
    public static synchronized PlatformApp initialize(Context context) {
        // Always replaces the instance; FirebaseApp.initializeApp returns the existing default app
        // instead.
        instance = new PlatformApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized PlatformApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PlatformApp is not initialized in this process");
        }
        return instance;
    }

    /** The stand-in's app is never deleted, so it can always be used. */
    public void checkNotDeleted() {
    }
}
