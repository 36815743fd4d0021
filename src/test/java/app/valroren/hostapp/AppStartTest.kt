/*
 * Checks what the app does at start: crash collection switched on, the GID and its source
 * recorded, the install reported once, and the version stored in preferences. Host.restart clears
 * the SDK singleton and calls Application.onCreate again, so a test can compare a first start with
 * later ones. The second test edits preferences, the global GID setting and the package version
 * code between restarts to cover the referrer and upgrade rules.
 */
package app.valroren.hostapp

import android.provider.Settings
import app.analytics.MainScreenDatumMapper
import app.valroren.AppTestRunner
import app.valroren.Host
import app.valroren.R
import app.valroren.sdk.Valroren
import base.ServiceRegistry
import crashreport.CrashReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import platform.PlatformApp

@RunWith(AppTestRunner::class)
class AppStartTest {
    private val app = Host.app
    private val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
    private val referrer = app.getSharedPreferences("com.norbedor.referrer", 0)

    @Test
    fun startSwitchesCollectionOnAndReportsTheInstallOnce() {
        Host.servers()
        // The CrashReporter is looked up in the platform app's component map.
        val reporter = PlatformApp.getInstance().components[CrashReporter::class.java] as CrashReporter
        val settings = reporter.core.collectionSettings
        assertTrue(settings.isCollectionEnabled && settings.taskResolved)
        assertTrue(settings.preferences.getBoolean("firebase_crashlytics_collection_enabled", false))
        assertEquals(app.getString(R.string.default_gid), Valroren.getInstance().getGid())
        assertEquals("VALROREN_APP", referrer.getString("gd", null))
        // With no global GID setting the source is APP_DEFAULT.
        assertEquals("APP_DEFAULT", Host.received("Set GID").getJSONObject("eventDetails").getString("source"))
        assertEquals(1, Host.received("Install Application").getJSONObject("eventDetails").getInt("eventId"))
        assertEquals(1, prefs.getInt("instance_info__version_code", 0))
        assertEquals("1.0.0", prefs.getString("instance_info__version_name", null))

        // A later start of the same version reports neither again: a datum sent after it arrives
        // alone.
        Host.restart()
        ServiceRegistry.get().installTracker.value.sender.value.sendInternal(MainScreenDatumMapper(false))
        Host.received("Main Screen Appears")
        // Both counts stay at 1, so the restart sent neither event.
        assertEquals(listOf(1, 1), listOf(Host.count("Set GID"), Host.count("Install Application")))
    }

    @Test
    fun versionAndReferrerRules() {
        Host.servers()
        // Lets the first start's datum arrive before the stores are cleared.
        Host.received("Set GID")
        // A fresh install with the global setting GID takes it as the referrer, once.
        prefs.edit().clear().commit()
        referrer.edit().clear().commit()
        Settings.Global.putString(app.contentResolver, "GID", "PARTNER")
        Host.restart()
        assertEquals("PARTNER", referrer.getString("gd", null))
        assertEquals("GLOBAL_SETTINGS", Host.received("Set GID").getJSONObject("eventDetails").getString("source"))
        // Once a referrer is stored, a changed global GID is not taken.
        Settings.Global.putString(app.contentResolver, "GID", "OTHER")
        Host.restart()
        assertEquals("PARTNER", referrer.getString("gd", null))

        // A newer version code takes the upgrade path; the first install version stays.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // Version code 2 is above the stored 1.
        info.versionCode = 2
        Host.restart()
        assertEquals(2, prefs.getInt("instance_info__version_code", 0))
        assertEquals(1, prefs.getInt("instance_info__first_install_version_code", 0))

        // An install that only reported its installation counts as 1.2.0 (10200).
        prefs.edit().clear().putBoolean("instance_info__installation_reported", true).commit()
        // The stored first install version becomes 10200, not the current 10300.
        info.versionCode = 10300
        Host.restart()
        assertEquals(10300, prefs.getInt("instance_info__version_code", 0))
        assertEquals(10200, prefs.getInt("instance_info__first_install_version_code", 0))
    }
}
