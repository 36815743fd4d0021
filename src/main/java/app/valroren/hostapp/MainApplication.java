/*
 * Sets up the process at start: it requires the crash reporter component, turns crash report
 * collection on and stores that choice, then installs the default plugin handler and initializes
 * the SDK with the default gid and host parameters. Crash setup finishes before the SDK init.
 */
package app.valroren.hostapp;

import android.app.Application;
import android.content.SharedPreferences;

import app.valroren.R;
import app.valroren.sdk.Valroren;

import crashcore.CollectionSettings;
import crashcore.CrashCore;

import crashreport.CrashReporter;

import host.HostParams;

import platform.PlatformApp;

import plugins.DefaultHandler;
import plugins.Plugins;

import com.google.android.gms.tasks.TaskCompletionSource;

public class MainApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        PlatformApp app = PlatformApp.getInstance();
        app.checkNotDeleted();
        CrashReporter reporter = (CrashReporter) app.components.get(CrashReporter.class);
        // A missing component stops startup with a NullPointerException.
        if (reporter == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        // Turn crash report collection on and persist the choice.
        CrashCore core = reporter.core;
        Boolean enabled = Boolean.TRUE;
        CollectionSettings settings = core.collectionSettings;
        synchronized (settings) {
            // A non-null choice sets the manifest default aside and is stored under the preference
            // key; a null choice would read the manifest value and remove the stored key.
            if (enabled != null) {
                settings.manifestValueUsed = false;
            }
            Boolean value;
            if (enabled != null) {
                value = enabled;
            } else {
                PlatformApp settingsApp = settings.app;
                settingsApp.checkNotDeleted();
                value = settings.readManifestValue(settingsApp.context);
            }
            settings.collectionEnabled = value;
            SharedPreferences.Editor editor = settings.preferences.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // apply() writes asynchronously, so onCreate does not wait on disk.
            editor.apply();
            // If collection ends up enabled, the waiting task completes once and is marked
            // resolved. If it is disabled after resolving, a fresh task replaces it, so later
            // waiters wait again.
            synchronized (settings.taskLock) {
                if (settings.isCollectionEnabled()) {
                    if (!settings.taskResolved) {
                        settings.enabledTask.setResult(null);
                        settings.taskResolved = true;
                    }
                } else if (settings.taskResolved) {
                    settings.enabledTask = new TaskCompletionSource<>();
                    settings.taskResolved = false;
                }
            }
        }
        Plugins.setHandler(new DefaultHandler());
        Valroren.init(this, getString(R.string.default_gid), HostParams.from(this));
    }
}
