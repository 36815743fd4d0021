/*
 * Builds the app's install, session, widget, language and HTTP objects, each wired to its own
 * preference key so that separate instances agree through stored values rather than shared fields.
 * createSessionModel combines a work-manager-backed scheduler map, an install tracker, session
 * accessors and an IP address store into a DatumSender. It needs ServiceRegistry to hold
 * DefaultEventListener and AppModule, and Valroren to hand out a work manager, before it is
 * called. The widget provider is picked by widget-service availability and API level, and
 * createHttpClient returns a Retrofit builder for the caller to finish.
 */
package app.install

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build

import app.valroren.sdk.Valroren

import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import okhttp3.OkHttpClient

import app.analytics.DatumSender
import app.analytics.DatumWorkScheduler
import app.analytics.SessionAccessors
import app.analytics.SessionType
import app.analytics.UserAgentInterceptor
import app.analytics.InstallTracker
import app.analytics.DefaultEventListener
import app.analytics.LazyProvider

import language.UiLanguageController

import base.ServiceRegistry
import app.database.DatabaseLock
import app.listeners.EventListener
import language.LanguageDefaults
import app.network.IpAddressProvider
import app.widget.onboarding.WidgetPinHelper

import app.preferences.PreferenceAccessor
import app.preferences.DateCache
import app.preferences.IdAccessor
import app.preferences.PreferenceProvider
import app.preferences.PreferenceStore

import app.widget.onboarding.ApplicationServices
import app.widget.onboarding.AndroidWidgetPinner
import app.widget.onboarding.BaseWidgetPinner

/**
 * Holds no fields, so every factory method builds new objects on each call and relies on
 * preferences for persistence.
 */
class AppModule : EventListener {

    /**
     * Each accessor gets a distinct key, and gidAccessor alone uses a separate preferences file,
     * so clearing one file leaves the other values intact. deviceId defaults through LazySetting
     * kind 0, which reads the Android ID from Settings.Secure. datumCreator receives this module,
     * so it works with whichever AppModule instance made the tracker.
     */
    fun createInstallInfoModel(appContext: Context): InstallTracker {
        return InstallTracker(
            context = appContext,
            appInstallDateAccessor = DateCache(
                PreferenceStore(appContext, "instance_info__install_date")
            ),
            widgetInstallDateAccessor = DateCache(
                PreferenceStore(appContext, "add_widget__install_date")
            ),
            isIdAccessor = IdAccessor(
                PreferenceProvider(appContext, "instance_info__isid", DefaultValueProvider(0))
            ),
            deviceId = IdAccessor(
                PreferenceProvider(appContext, "device_id", LazySetting(appContext, 0))
            ),
            appInstallReportedAccessor = PreferenceAccessor(
                PreferenceProvider(
                    appContext,
                    "instance_info__installation_reported",
                    DefaultValueProvider(8)
                ),
                0
            ),
            installDateSyncedOnFirstLaunch = PreferenceAccessor(
                PreferenceProvider(
                    appContext,
                    "instance_info__install_date_synced",
                    DefaultValueProvider(1)
                ),
                0
            ),
            gidAccessor = IdAccessor(
                PreferenceProvider(
                    appContext = appContext,
                    key = "gd",
                    valueProvider = DefaultValueProvider(2),
                    fileName = "com.norbedor.referrer"
                )
            ),
            lastTimeSearch = DateCache(
                PreferenceStore(appContext, "instance_info__last_search")
            ),
            searchesCounter = PreferenceAccessor(
                PreferenceProvider(
                    appContext,
                    "instance_info__searches_counter",
                    DefaultValueProvider(3)
                ),
                1
            ),
            datumCreator = ContextFactory(this, appContext, 0),
            widgetManagerInteractor = createWidgetInfoProvider(appContext) as DatabaseLock
        )
    }

    fun createWidgetInfoProvider(appContext: Context): ApplicationServices {
        // The nullable cast yields null rather than throwing when the system has no app widget
        // service.
        val appWidgetManager = appContext.getSystemService("appwidget") as AppWidgetManager?
        return if (appWidgetManager == null) {
            // No widget service available on this device
            DatabaseLock(3)
        } else if (Build.VERSION.SDK_INT >= 26) {
            // API 26 is the level at which the platform's AppWidgetManager gained pin requests, so
            // only devices at or above it get AndroidWidgetPinner.
            AndroidWidgetPinner(appContext, appWidgetManager)
        } else {
            // Devices below API 26 with a widget service get BaseWidgetPinner.
            BaseWidgetPinner(appContext, appWidgetManager)
        }
    }

    /**
     * Each call reads fresh instances from ServiceRegistry and Valroren, so repeated calls do not share
     * one tracker.
     */
    fun createSessionModel(appContext: Context): DatumSender {
        // Components are resolved so that a missing registration fails here
        ServiceRegistry.getInstance().get(DefaultEventListener::class.java) as DefaultEventListener
        ServiceRegistry.getInstance().get(AppModule::class.java) as AppModule
        // Both schedulers below share this one work manager and differ only in their integer
        // argument.
        val workManager = Valroren.getInstance().getWorkManager()
        // Only INTERNAL and INTERNAL_INSTALLATION get a scheduler here, so any other SessionType
        // finds no entry in this map.
        val eventSenders = mapOf(
            SessionType.INTERNAL to DatumWorkScheduler(workManager, 1),
            SessionType.INTERNAL_INSTALLATION to DatumWorkScheduler(workManager, 0)
        )
        // This resolves the registered AppModule rather than this, so a subclass registered in
        // ServiceRegistry decides the tracker.
        val installTracker = (ServiceRegistry.getInstance().get(AppModule::class.java) as AppModule)
            .createInstallInfoModel(appContext)
        // The session id lives in the "com.norbedor" file and gets a UUID on first read, so
        // it survives across calls until that preference is cleared.
        val sessionAccessors = SessionAccessors(
            datumTimeStampAccessor = DateCache(
                PreferenceStore(appContext, "last_event_date", 0)
            ),
            sessionIdAccessor = IdAccessor(
                PreferenceProvider(
                    appContext = appContext,
                    key = "session_id",
                    valueProvider = LazyProvider.uuidProvider,
                    fileName = "com.norbedor"
                )
            )
        )
        ServiceRegistry.getInstance().get(AppModule::class.java) as AppModule
        // No fileName is given, so the IP address is stored in PreferenceProvider's default file,
        // unlike the session id.
        val ipAddressModel = IpAddressProvider(
            IdAccessor(
                PreferenceProvider(
                    appContext = appContext,
                    key = "ip_address",
                    valueProvider = DefaultValueProvider(4)
                )
            )
        )
        // The argument order must match DatumSender's constructor, since these are passed
        // positionally.
        return DatumSender(eventSenders, appContext, installTracker, sessionAccessors, ipAddressModel)
    }

    /**
     * Both arguments are the application context, so an Activity passed in is not kept alive by
     * the helper or its pinner.
     */
    fun getWidgetPinHelper(context: Context): WidgetPinHelper =
        WidgetPinHelper(createWidgetInfoProvider(context.applicationContext), context.applicationContext)

    fun getUiLanguageController(context: Context): UiLanguageController = createLanguageModel(context.applicationContext)

    /**
     * The returned builder has no base URL, and Retrofit's build() throws until the caller sets
     * one.
     */
    fun createHttpClient(): Retrofit.Builder {
        val clientBuilder = OkHttpClient.Builder()
        // Application interceptors run once per call, so every request made through this client
        // carries UserAgentInterceptor's changes.
        clientBuilder.interceptors().add(UserAgentInterceptor())
        ServerSetting.redirect(clientBuilder)
        return Retrofit.Builder().apply {
            // The OkHttp client is built here, so changes made to clientBuilder after this point
            // do not reach Retrofit.
            client(clientBuilder.build())
            // Retrofit asks converter factories in the order they were added, so a String body is
            // handled as plain text here, and only types that scalars cannot handle fall through
            // to Moshi.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use AppModule.createLanguageModel without going through the
         * Companion.
         */
        @JvmStatic
        fun createLanguageModel(appContext: Context): UiLanguageController {
            // LazySetting kind 1 returns the language code of LanguageDefaults.defaultLocale, so a
            // default locale of en_US yields "en" as the fallback selected language.
            return UiLanguageController(
                IdAccessor(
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
