package app.network

import app.preferences.IdAccessor

/** The stored IP address of the device that datums report. */
class IpAddressProvider(val ipAddressAccessor: IdAccessor)
