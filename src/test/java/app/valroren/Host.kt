package app.valroren

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import app.install.ServerSetting
import app.valroren.sdk.Valroren
import base.ServiceRegistry
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInServer

/** The device and the servers around the app under test. */
object Host {
    private val server by lazy { StandInServer() }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The stand-in servers, with the app's setting pointed at them and a validated network. */
    fun servers(): StandInServer {
        System.setProperty(ServerSetting.PROPERTY, server.url())
        // Clears what earlier tests left, so that counts start from zero.
        server.received.clear()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        // The validated capability is added on top of the connected wifi. The !! throws if there
        // is no active network.
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        return server
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun waitFor(done: () -> Boolean): Boolean {
        // 200 polls 50 ms apart give about ten seconds, plus the time spent idling the looper.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The datums the stand-in received from this installation of the app. */
    private fun datums(): List<JSONObject> {
        val isid = ServiceRegistry.get().installTracker.value.installationId.get()
        return server.received.toList().map { JSONObject(it) }.filter { it.getString("isId") == isid }
    }

    /** The event names of the datums the stand-in received. */
    fun events(): List<String> = datums().map { it.getJSONObject("eventDetails").getString("eventName") }

    /** How many datums of the event the stand-in received. */
    fun count(eventName: String): Int = events().count { it == eventName }

    /** Waits until the stand-in received a datum of the event and returns the latest one. */
    fun received(eventName: String): JSONObject {
        check(waitFor { eventName in events() }) { "no $eventName in ${events()}" }
        return datums().last { it.getJSONObject("eventDetails").getString("eventName") == eventName }
    }

    /** A new process of the app: the SDK's singleton is gone and the Application starts again. */
    fun restart(context: Context = app) {
        // Only the SDK singleton is cleared, and every other static stays as it was.
        Valroren::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (context.applicationContext as Application).onCreate()
    }
}
