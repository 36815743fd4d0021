package app.install

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build

import app.valroren.sdk.Valroren

import b6.a0_2

import app.analytics.DatumReporter
import app.analytics.DatumSender
import app.analytics.DatumWorkScheduler
import app.analytics.SessionAccessors
import app.analytics.SessionType
import app.analytics.UserAgentInterceptor
import app.analytics.InstallTracker
import app.analytics.DefaultEventListener
import app.analytics.LazyProvider

import com.google.android.gms.internal.measurement.m3_2

import core.EventBus
import database.DatabaseLock
import events.EventListener
import language.LanguageDefaults
import network.IpAddressModel

import preferences.PreferenceAccessor
import preferences.DateCache
import preferences.PreferenceDelegate
import preferences.PreferenceProvider
import preferences.PreferenceStore

import widget.ApplicationServices
import widget.ApplicationServicesV26
import widget.LegacyApplicationServices

import p5.c0_2

class AppModule : EventListener {

    /**
     * Each call builds a fresh tracker and a fresh widget provider, so callers share state only
     * through the named preferences.
     */
    fun createInstallInfoModel(appContext: Context): InstallTracker {
        return InstallTracker(
            appContext = appContext,
            prefInstallDate = DateCache(
                PreferenceStore(appContext, "instance_info__install_date")
            ),
            prefAddWidgetInstallDate = DateCache(
                PreferenceStore(appContext, "add_widget__install_date")
            ),
            prefIsid = PreferenceDelegate(
                PreferenceProvider(appContext, "instance_info__isid", DefaultValueProvider(0))
            ),
            prefDeviceId = PreferenceDelegate(
                PreferenceProvider(appContext, "device_id", LazySetting(appContext, 0))
            ),
            prefInstallationReported = PreferenceAccessor(
                PreferenceProvider(
                    appContext,
                    "instance_info__installation_reported",
                    DefaultValueProvider(8)
                ),
                0
            ),
            prefInstallDateSynced = PreferenceAccessor(
                PreferenceProvider(
                    appContext,
                    "instance_info__install_date_synced",
                    DefaultValueProvider(1)
                ),
                0
            ),
            prefGd = PreferenceDelegate(
                PreferenceProvider(
                    appContext = appContext,
                    key = "gd",
                    valueProvider = DefaultValueProvider(2),
                    fileName = "com.norbedor.referrer"
                )
            ),
            prefLastSearchDate = DateCache(
                PreferenceStore(appContext, "instance_info__last_search")
            ),
            prefSearchesCounter = PreferenceAccessor(
                PreferenceProvider(
                    appContext,
                    "instance_info__searches_counter",
                    DefaultValueProvider(3)
                ),
                1
            ),
            lazyWidgetInfoProvider = ContextFactory(this, appContext, 0),
            lazyInstallationProvider = createWidgetInfoProvider(appContext) as DatabaseLock
        )
    }

    fun createWidgetInfoProvider(appContext: Context): ApplicationServices {
        // getSystemService may return null, so the nullable cast avoids a crash on devices without
        // widget support.
        val appWidgetManager = appContext.getSystemService("appwidget") as AppWidgetManager?
        return if (appWidgetManager == null) {
            // No widget service available on this device
            DatabaseLock(3)
        } else if (Build.VERSION.SDK_INT >= 26) {
            // SDK 26 and later take the V26 provider; anything older falls back to the legacy one.
            ApplicationServicesV26(appContext, appWidgetManager)
        } else {
            LegacyApplicationServices(appContext, appWidgetManager)
        }
    }

    /**
     * Each call reads fresh instances from EventBus and Valroren, so repeated calls do not share
     * one tracker.
     */
    fun createSessionModel(appContext: Context): DatumReporter {
        // Components are resolved so that a missing registration fails here
        EventBus.getInstance().get(DefaultEventListener::class.java) as DefaultEventListener
        // The result is discarded; the call only makes a missing AppModule registration fail
        // before any work starts.
        EventBus.getInstance().get(AppModule::class.java) as AppModule
        val workManager = Valroren.getInstance().workManager
        // Each session type maps to its own scheduler on the same work manager, so the two streams
        // are queued apart.
        val eventSenders = mapOf(
            SessionType.INTERNAL to DatumWorkScheduler(workManager, 1),
            SessionType.INTERNAL_INSTALLATION to DatumWorkScheduler(workManager, 0)
        )
        // This resolves the registered AppModule rather than this, so a subclass registered in
        // EventBus decides the tracker.
        val installTracker = (EventBus.getInstance().get(AppModule::class.java) as AppModule)
            .createInstallInfoModel(appContext)
        // The session id lives in the "com.norbedor" file and gets a UUID on first read, so
        // it survives across calls until that preference is cleared.
        val sessionAccessors = SessionAccessors(
            prefLastEventDate = DateCache(
                PreferenceStore(appContext, "last_event_date", 0)
            ),
            prefSessionId = PreferenceDelegate(
                PreferenceProvider(
                    appContext = appContext,
                    key = "session_id",
                    valueProvider = LazyProvider.uuidProvider,
                    fileName = "com.norbedor"
                )
            )
        )
        // The result is discarded, as with the earlier lookup.
        EventBus.getInstance().get(AppModule::class.java) as AppModule
        val ipAddressModel = IpAddressModel(
            PreferenceDelegate(
                PreferenceProvider(
                    appContext = appContext,
                    key = "ip_address",
                    valueProvider = DefaultValueProvider(4)
                )
            )
        )
        // The argument order must follow the DatumSender constructor.
        return DatumSender(eventSenders, appContext, installTracker, sessionAccessors, ipAddressModel)
    }

    companion object {
        @JvmStatic
        fun createHttpClient(): f6.d_2 {
            val clientBuilder = b6.z_2()
            // The interceptor goes in before the builder is handed on, so every request built from
            // it carries it.
            clientBuilder.c.add(UserAgentInterceptor())
            return f6.d_2().apply {
                // The finished client builder is wrapped before the two entries below are added.
                b = a0_2(clientBuilder)
                d.add(p6.b_2(2))
                d.add(q6.a_2(c0_2(p5.z_2())))
            }
        }

        @JvmStatic
        fun createLanguageModel(appContext: Context): m3_2 {
            // With no stored language, the first read takes the language code of
            // LanguageDefaults.defaultLocale.
            return m3_2(
                PreferenceDelegate(
                    PreferenceProvider(
                        appContext = appContext,
                        key = "ui_language__selected_language",
                        valueProvider = LazySetting(LanguageDefaults.defaultLocale, 1)
                    )
                )
            )
        }
    }
}
