package com.norbedor

import androidx.lifecycle.ProcessLifecycleOwner
import base.ServiceRegistry

object AppInstance {
    /** Follows the app's process going to the foreground and background. */
    @JvmStatic
    fun setupAppStateTracking(registry: ServiceRegistry) {
        // This follows the lifecycle of the whole process, not of one activity. Lifecycle requires
        // addObserver to be called on the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateObserver(registry))
    }
}
