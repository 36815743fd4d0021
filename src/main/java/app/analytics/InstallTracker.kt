/*
 * Gives other code access to install-related stored values and reads the app's first install time
 * from the package manager. It also keeps a stored widget install date in step with whether a
 * widget is present. updateWidgetInstallDate sets the date and sends a widget-installed event when
 * a widget first appears, then clears the date and sends a widget-removed event once none remain,
 * so each change is reported once. The event sender is only built the first time it is needed.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.database.DatabaseLock
import app.install.ContextFactory
import app.preferences.DateCache
import app.preferences.IdAccessor
import app.preferences.PreferenceAccessor
import java.util.Date

class InstallTracker(
    private val context: Context,
    val gidAccessor: IdAccessor,
    val appInstallDateAccessor: DateCache,
    private val installDateSyncedOnFirstLaunch: PreferenceAccessor,
    private val widgetInstallDateAccessor: DateCache,
    val isIdAccessor: IdAccessor,
    private val appInstallReportedAccessor: PreferenceAccessor,
    lastTimeSearch: DateCache,
    val deviceId: IdAccessor,
    datumCreator: ContextFactory,
    private val widgetManagerInteractor: DatabaseLock,
    private val searchesCounter: PreferenceAccessor,
    ) : InstallationInfoSource
{
    val installationId get() = isIdAccessor
    val installDate get() = appInstallDateAccessor
    val gid get() = gidAccessor
    val widgetInstallDate get() = widgetInstallDateAccessor
    val firstLaunchReported get() = appInstallReportedAccessor
    // Returns the same accessor as installDate, so both names read and write one stored date.
    val firstLaunchTime get() = appInstallDateAccessor
    val sender get() = lazyDatumCreator

    fun firstInstallTime(): Long = getAppInstallTime()

    // The initializer runs only on the first read of value, so no sender is built until a widget
    // event is sent.
    private val lazyDatumCreator = lazy(datumCreator)

    fun getAppInstallTime(): Long
    {
        val installTime: Long
        val packageManager = context.packageManager
        val packageName = context.packageName
        // API 33 and above use the PackageInfoFlags overload and older releases use the int-flags
        // form; flag 0 asks for no extra package data.
        val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            packageManager.getPackageInfo(packageName, 0)
        }
        installTime = packageInfo.firstInstallTime
        return installTime
    }
    fun updateWidgetInstallDate()
    {
        if (widgetManagerInteractor.isWidgetPresent()) {
            if (!widgetInstallDateAccessor.isSet()) {
                widgetInstallDateAccessor.set(Date())
                lazyDatumCreator.value.sendInternal(SpotlightEventNames.WIDGET_INSTALLED)
            }
        }

        // If the user uninstalls all widgets, reset the date, so
        // "widget install" will get sent again.
        else {
            if (widgetInstallDateAccessor.isSet()) {
                widgetInstallDateAccessor.clear()
                lazyDatumCreator.value.sendInternal(SpotlightEventNames.WIDGET_REMOVED)
            }
        }
    }
}
