package base

import android.content.Context
import app.analytics.Defaults
import app.analytics.InstallTracker
import app.install.AppModule
import factory.InstanceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app's one registry of services: a factory is registered per class and its service is
 * built on the first request. The registry that [app.valroren.sdk.Valroren.init] creates takes
 * over what was registered before it.
 */
class ServiceRegistry(private val baseContext: Context?) {

    private val factories = HashMap<Class<*>, InstanceFactory>()
    private val services = HashMap<Class<*>, Any>()

    init {
        // Loading Defaults runs the startup registrations on the registry in use so far.
        Defaults.NONE
        // Copies only factories, under the previous registry's lock. Services are built anew here,
        // and later registrations on the old registry are not copied.
        instance?.let { previous -> synchronized(previous) { factories.putAll(previous.factories) } }
    }

    /** The resumed activity while there is one, else the context the registry was made with. */
    val context: Context
        get() = ActivityLifecycleTracker.instance.resumed ?: baseContext!!

    /** The install tracker, built once from the registered [AppModule]. */
    val installTracker: Lazy<InstallTracker> = lazy {
        // Throws when the registry was made without a context or no AppModule is registered.
        resolve(AppModule::class.java).createInstallInfoModel(baseContext!!.applicationContext)
    }

    /** Scope of the app's background work; it lives as long as the process. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Synchronized
    fun register(type: Class<*>, factory: InstanceFactory) {
        factories[type] = factory
        // Dropping the built service makes the next get() use the new factory.
        services.remove(type)
    }

    /** The service registered for [type], or null when nothing is registered for it. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> get(type: Class<T>): T {
        // Built instances are cached, so a factory runs once per registration. A null result is
        // not cached and is asked for again.
        return (services[type] ?: factories[type]?.get()?.also { services[type] = it }) as T
    }

    fun <T> resolve(type: Class<T>): T = get(type)

    companion object {
        @JvmField
        @Volatile
        var instance: ServiceRegistry? = null

        /** The registry in use; before init a registry without context collects registrations. */
        @JvmStatic
        fun getInstance(): ServiceRegistry =
            instance ?: synchronized(this) { instance ?: ServiceRegistry(null).also { instance = it } }

        @JvmStatic
        fun get(): ServiceRegistry = getInstance()

        @JvmStatic
        fun registry(): ServiceRegistry = getInstance()

        // Despite its name, this returns the same registry as getInstance().
        @JvmStatic
        fun appScope(): ServiceRegistry = getInstance()
    }
}
