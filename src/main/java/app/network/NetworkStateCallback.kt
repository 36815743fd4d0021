package app.network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import base.ServiceRegistry
import java.net.Inet4Address

/**
 * Follows the device's networks. Kind 1 stores the device's IPv4 address whenever the links of a
 * network change, so that datums report it.
 */
class NetworkStateCallback(
    private val registry: ServiceRegistry,
    private val kind: Int
) : ConnectivityManager.NetworkCallback() {

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        // Other kinds take link changes without acting on them.
        if (kind != 1) return
        // The first non-loopback IPv4 address wins; when there is none, the stored address stays
        // as it was.
        val address = linkProperties.linkAddresses
            .map { it.address }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress } ?: return
        // This builds the tracker and sender if neither is built yet.
        registry.installTracker.value.sender.value.ipAddressModel.ipAddressAccessor.set(address.hostAddress!!)
    }
}
