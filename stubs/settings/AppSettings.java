// Stand-in for the crash-reporting SDK's fetched app settings.
package settings;

/** The settings fetched for the app; their presence is what crash-time sending checks. */
public final class AppSettings {
}
