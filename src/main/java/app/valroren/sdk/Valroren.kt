package app.valroren.sdk

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.provider.Settings
import androidx.annotation.Keep
import base.ServiceRegistry
import base.SimpleServiceFactory
import app.analytics.DefaultEventListener
import com.norbedor.AppInstance
import com.norbedor.search.SearchActivity
import com.norbedor.widgets.SearchWidget
import app.install.AppModule
import app.install.DefaultValueProvider
import app.widget.onboarding.OnboardingViewModelFactory
import app.widget.onboarding.WidgetPinHelper
import app.search.ui.SearchViewModelFactory
import language.UiLanguageController
import language.UiLanguages
import base.ActivityLifecycleTracker
import app.util.PendingIntentFlags
import java.util.Date
import java.util.Locale
import app.analytics.LoadEventRunnable
import androidx.work.WorkManager
import app.preferences.PreferenceProvider
import app.preferences.PreferenceAccessor
import app.preferences.IdAccessor
import app.network.NetworkStateCallback
import app.analytics.ReferrerSourceEvent
import route.RouteFactory

/**
 * Class for accessing Valroren functionality
 */
@Keep
class Valroren private constructor(
    context: Context,
    private val gid: String,
    private val workManager: WorkManager
) {

    /**
     * Callback to be triggered when [Valroren.launchWidgetPinRequest] is called on unsupported
     * widget launchers or the pin request fails
     */
    @Keep
    interface PinWidgetUnsupportedCallback {
        fun onPinWidgetUnsupported()
    }

    /**
     * GID supplied to [Valroren.init]
     */
    fun getGid(): String {
        return gid
    }

    private val hostPackageName : String = context.packageName
    private val versionCode : Int
    private val versionName : String

    init {
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // Without package info the host is reported as version code 1 and name "NA".
        if (packageInfo == null) {
            versionCode = 1
            versionName = "NA"
        } else {
            // Interpolation turns a null version name into the text "null" rather than failing.
            versionName = "${packageInfo.versionName}"
            versionCode = packageInfo.versionCode
        }
    }

    /**
     * package name of the host application
     */
    fun getHostPackageName() : String = hostPackageName

    /**
     * version code of the host application
     */
    fun getHostVersionCode() : Int = versionCode

    /**
     * version name of the host application
     */
    fun getHostVersionName() : String = versionName

    /**
     * Work manager supplied to [Valroren.init]
     */
    fun getWorkManager(): WorkManager {
        return workManager
    }

    /**
     * Intent that opens the search screen
     */
    fun getSearchScreenLaunchIntent(context: Context): Intent {
        return Intent(context, SearchActivity::class.java).apply {
            putExtra("EXTRA_IS_FROM_WIDGET", false)
        }
    }

    /**
     * Launch the search screen
     * If not called from activity adds [Intent.FLAG_ACTIVITY_NEW_TASK] flag to the Intent
     *
     * @param context from which the launch is triggered
     */
    fun launchSearchScreen(context: Context) {
        val intent = getSearchScreenLaunchIntent(context)
        // Starting an activity from a non-activity context requires a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Whether the widget has been pinned on the launcher by user
     */
    val isWidgetPinned: Boolean
        get() {
            val registry = ServiceRegistry.get()
            return (registry.resolve(AppModule::class.java) as AppModule)
                .getWidgetPinHelper(registry.context)
                .isPinned()
        }

    private fun getUiLanguageController(): UiLanguageController {
        val registry = ServiceRegistry.registry()
        return (registry.resolve(AppModule::class.java) as AppModule)
            .getUiLanguageController(registry.context)
    }

    /**
     * The language in which widget info texts and search ui is shown to the user.
     */
    val uiLanguage: Locale
        get() = getUiLanguageController().currentLocale()

    /**
     * Languages that are supported for ui
     */
    val supportedUiLanguages: List<Locale>
        get() {
            val result = java.util.ArrayList<Locale>()
            for (language in UiLanguages.SUPPORTED) {
                result.add(language.locale)
            }
            return result
        }

    /**
     * Whether the launcher supports widget pinning
     */
    val isWidgetPinningSupported: Boolean
        get() {
            val registry = ServiceRegistry.get()
            return (registry.resolve(AppModule::class.java) as AppModule)
                .getWidgetPinHelper(registry.context)
                .isPinningSupported()
        }

    /**
     * Launch a pin widget request to allow user to get the widget pinned on the home screen
     *
     * @param context from which the request is created
     * @param forceInAppTap whether the pin request carries a pending intent that opens the search screen
     * @param pinWidgetUnsupportedCallback triggered when pinning is unsupported by the current
     * launcher or the request fails; a no-op callback is used when null
     */
    fun launchWidgetPinRequest(
        context: Context,
        forceInAppTap: Boolean,
        pinWidgetUnsupportedCallback: PinWidgetUnsupportedCallback?
    ) {
        val widgetPinHelper = (ServiceRegistry.registry().resolve(AppModule::class.java) as AppModule)
            .getWidgetPinHelper(context)
        // Callers may pass null; the no-op callback keeps the failure path free of null checks.
        val callback = pinWidgetUnsupportedCallback ?: WidgetPinHelper.NO_OP_CALLBACK
        // Without forceInAppTap the pin request carries no pending intent.
        val pendingIntent: PendingIntent? = if (!forceInAppTap) {
            null
        } else {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("EXTRA_IS_FROM_WIDGET", false)
            // The fixed request code makes repeated calls resolve to the same pending intent
            // rather than creating new ones.
            PendingIntent.getActivity(context, 2008121056, intent, PendingIntentFlags.DEFAULT)
        }
        // Support is read before notifyPinRequested so the request is recorded even when pinning
        // is unsupported.
        val supported = widgetPinHelper.isPinningSupported()
        widgetPinHelper.notifyPinRequested()
        // requestPin is only attempted when pinning is supported; either an unsupported launcher
        // or a failed request triggers the callback.
        if (!supported || !widgetPinHelper.requestPin(pendingIntent)) {
            callback.onPinWidgetUnsupported()
        }
    }

    /**
     * Set the language in which widget info texts and ui is to be displayed
     *
     * @param language locale
     */
    fun setUiLanguage(language: Locale) {
        val context = ServiceRegistry.get().context
        val languageController = getUiLanguageController()
        // Only the language part is compared, so switching between regions of the same language
        // does nothing.
        if (languageController.currentLocale().language != language.language) {
            val lang = language.language
            languageController.languagePreference.set(lang)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context, SearchWidget::class.java
                )
            )
            // Placed widgets are redrawn so their texts pick up the new language right away.
            for (appWidgetId in appWidgetIds) {
                SearchWidget.updateWidget(context, appWidgetManager, appWidgetId)
            }
            if (context is Activity) {
                // The extra lets the recreated activity tell a language change apart from a normal
                // start.
                context.intent.putExtra(
                    "EXTRA_CHANGE_LOCALE", true
                )
                context.recreate()
            }
        }
    }

    companion object {
        /*
         * singleton instance
         */
        @Volatile
        private var instance: Valroren? = null

        /**
         * The instance of [Valroren] class if called after [Valroren.init]
         */
        @JvmStatic
        fun getInstance(): Valroren {
            // Access before init() fails fast instead of returning null.
            return instance ?: throw NullPointerException("did you call Valroren.init()?")
        }

        /**
         * Setup the valroren with application context, id and a work manager instance
         *
         * @param context host application's context
         * @param id GID, replaced by the global settings value "GID" when that one is set
         * @param workManager instance
         */
        @JvmStatic
        fun init(context: Context, id: String?, workManager: WorkManager) {
            if (id.isNullOrEmpty()) throw IllegalArgumentException("GID cannot be empty")
            // Repeat calls after the first are ignored, including a different id or work manager;
            // the GID check still runs first, so an empty id throws even when already initialised.
            if (instance != null) return
            val applicationContext = context.applicationContext
            // The singleton is published before the registry and callbacks exist, so getInstance()
            // succeeds from here on even if the rest of init throws.
            val partnersGlobal = Valroren(applicationContext, id, workManager)
            instance = partnersGlobal

            val registry = ServiceRegistry(context)
            ServiceRegistry.instance = registry
            (context.applicationContext as Application)
                .registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance)
            val onboardingRegistry = ServiceRegistry.get()
            onboardingRegistry.register(
                OnboardingViewModelFactory::class.java,
                RouteFactory(onboardingRegistry, 1)
            )
            val searchRegistry = ServiceRegistry.registry()
            searchRegistry.register(
                SearchViewModelFactory::class.java,
                RouteFactory(searchRegistry, 2)
            )
            ServiceRegistry.registry().register(
                DefaultEventListener::class.java,
                SimpleServiceFactory(1)
            )
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                NetworkStateCallback(registry, 1)
            )
            registry.resolve(AppModule::class.java) as AppModule

            val valroren = getInstance()
            val versionNamePreference = IdAccessor(
                PreferenceProvider(context, "instance_info__version_name", DefaultValueProvider(5))
            )
            val versionCodePreference = PreferenceAccessor(
                PreferenceProvider(context, "instance_info__version_code", DefaultValueProvider(6)),
                1
            )
            val installationReportedPreference = PreferenceAccessor(
                PreferenceProvider(context, "instance_info__installation_reported", DefaultValueProvider(8)),
                0
            )
            val firstInstallVersionCodePreference = PreferenceAccessor(
                PreferenceProvider(context, "instance_info__first_install_version_code", DefaultValueProvider(7)),
                1
            )
            val partnersGlobalInformation = PartnersGlobalInformation(
                valroren,
                versionNamePreference,
                versionCodePreference,
                installationReportedPreference,
                firstInstallVersionCodePreference
            )
            val hostVersionCode = partnersGlobalInformation.valroren.getHostVersionCode()

            // Previously stored version; installs that only reported the installation count as 1.2.0
            val storedVersion: InstalledVersion? =
                if (partnersGlobalInformation.versionName.exists() && partnersGlobalInformation.versionCode.exists()) {
                    InstalledVersion(
                        partnersGlobalInformation.versionName.get() as String,
                        (partnersGlobalInformation.versionCode.get() as Number).toInt(),
                        partnersGlobalInformation.valroren.getHostPackageName()
                    )
                } else if (partnersGlobalInformation.installationReported.exists()) {
                    // Installs that only flagged the installation report are treated as version
                    // 1.2.0 with code 10200, so a host with a higher code takes the upgrade path.
                    InstalledVersion("1.2.0", 10200, partnersGlobalInformation.valroren.getHostPackageName())
                } else {
                    null
                }

            // No stored version and no installation flag means this is treated as a fresh install:
            // the GID is recorded and the current host version is saved.
            if (storedVersion == null) {
                var gid = getInstance().getGid()
                // A non-empty global settings value "GID" takes precedence over the id passed to
                // init; null or empty falls back to it.
                val globalGid = Settings.Global.getString(context.contentResolver, "GID")
                if (!globalGid.isNullOrEmpty()) {
                    gid = globalGid
                }
                // The referrer GID is written only once per install; later launches keep the first
                // value even if the settings value changes.
                if (!context.getSharedPreferences("com.norbedor.referrer", 0).contains("gd")) {
                    IdAccessor(
                        PreferenceProvider(context, "gd", { gid }, "com.norbedor.referrer")
                    ).set(gid)
                    val referrerTracker = registry.installTracker.value
                    // The reported source is "GLOBAL_SETTINGS" only when the settings value
                    // replaced the supplied id, otherwise "APP_DEFAULT".
                    val source = if (globalGid.isNullOrEmpty()) "APP_DEFAULT" else "GLOBAL_SETTINGS"
                    referrerTracker.sender.value.send(ReferrerSourceEvent(source, 1))
                }
                // A first install version of 0 means it was never recorded, so it takes the
                // current host version code.
                if ((partnersGlobalInformation.firstInstallVersionCode.get() as Number).toInt() == 0) {
                    partnersGlobalInformation.firstInstallVersionCode.set(hostVersionCode)
                }
                partnersGlobalInformation.saveCurrentVersion()
            } else {
                val previousVersionCode = storedVersion.versionCode
                // Saving happens only on upgrade; a downgrade or same version leaves the stored
                // version untouched.
                if (hostVersionCode > previousVersionCode) {
                    partnersGlobalInformation.saveCurrentVersion()
                    // On an upgrade with no recorded first install, the previous stored version is
                    // the earliest one known, e.g. stored 10200 upgraded to 10300 records 10200.
                    if ((partnersGlobalInformation.firstInstallVersionCode.get() as Number).toInt() == 0) {
                        partnersGlobalInformation.firstInstallVersionCode.set(previousVersionCode)
                    }
                }
            }

            AppInstance.setupAppStateTracking(registry)

            // Report the first launch only once
            val installTracker = registry.installTracker.value
            val firstLaunchReported = installTracker.firstLaunchReported
            // The flag is set before the event is sent, so the first launch is reported at most
            // once even if sending fails.
            if (!(firstLaunchReported.get() as Boolean)) {
                firstLaunchReported.set(true)
                // When the first install time cannot be read, the current time is used as the
                // first launch time.
                val date = try {
                    Date(installTracker.firstInstallTime())
                } catch (e: Throwable) {
                    Date()
                }
                installTracker.firstLaunchTime.save(date)
                installTracker.sender.value.send(LoadEventRunnable(installTracker, 1))
            }
        }
    }
}
