// Stand-in for the crash-reporting SDK's collection settings.
package crashcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import platform.PlatformApp;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Whether crash reports are collected. The flag comes from the stored preference, else from the
 * manifest meta-data of the same key, else it is unset (collection on). enabledTask is resolved
 * once collection is on. Callers change the public fields under the lock of this object.
 */
public final class CollectionSettings {

    public static final String KEY = "firebase_crashlytics_collection_enabled";

    public final PlatformApp app;

    public final SharedPreferences preferences;

    public final Object taskLock = new Object();

    public Boolean collectionEnabled;

    public boolean manifestValueUsed;

    public TaskCompletionSource<Void> enabledTask = new TaskCompletionSource<>();

    public boolean taskResolved;

    public CollectionSettings(PlatformApp app) {
        this.app = app;
        preferences = app.context.getSharedPreferences("platform_crash_settings", Context.MODE_PRIVATE);
        if (preferences.contains(KEY)) {
            collectionEnabled = preferences.getBoolean(KEY, true);
            manifestValueUsed = false;
        } else {
            collectionEnabled = readManifestValue(app.context);
            manifestValueUsed = collectionEnabled != null;
        }
        synchronized (taskLock) {
            if (isCollectionEnabled()) {
                enabledTask.setResult(null);
                taskResolved = true;
            }
        }
    }

    /** The manifest's meta-data value of KEY, or null when it has none. */
    public Boolean readManifestValue(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(KEY)) {
                return info.metaData.getBoolean(KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CollectionSettings", "Could not read the manifest value", e);
        }
        return null;
    }

    public synchronized boolean isCollectionEnabled() {
        // An unset flag counts as on here; Crashlytics instead falls back to the app's
        // data-collection default.
        return collectionEnabled == null || collectionEnabled;
    }
}
