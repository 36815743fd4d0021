package app.valroren

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Starts each test as a new process of the app: the providers of the manifest run before the
 * Application, as on Android, and the statics the app keeps for the life of its process start
 * empty.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // Reached by reflection on the environment's class, so the manifest's providers are
        // installed before the Application starts.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        val loader = sandbox.robolectricClassLoader
        for ((className, field) in listOf(
            "app.valroren.sdk.Valroren" to "instance",
            "com.norbedor.search.data.SearchDatabase" to "INSTANCE",
            "androidx.work.impl.WorkManagerImpl" to "sDefaultInstance",
            "androidx.work.impl.WorkManagerImpl" to "sDelegatedInstance",
            "androidx.startup.AppInitializer" to "sInstance"
        )) {
            // Clearing these statics makes each test build its SDK, database, work manager and
            // startup state again instead of reusing the previous test's.
            loader.loadClass(className).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val tracker = loader.loadClass("base.ActivityLifecycleTracker")
        val instance = tracker.getField("instance").get(null)
        // This drops the resumed activity the previous test left behind, which would otherwise
        // still look current.
        tracker.getDeclaredField("resumed").apply { isAccessible = true }.set(instance, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
