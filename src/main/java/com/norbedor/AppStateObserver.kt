/*
 * Receives lifecycle callbacks from the owner it is registered with and holds a ServiceRegistry;
 * only onStop and onDestroy have bodies, and those only read that registry's class.
 */
package com.norbedor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import base.ServiceRegistry

class AppStateObserver(private val appInstance: ServiceRegistry) : DefaultLifecycleObserver {
  override fun onCreate(owner: LifecycleOwner) {}

  override fun onStart(owner: LifecycleOwner) {}

  override fun onResume(owner: LifecycleOwner) {}

  override fun onPause(owner: LifecycleOwner) {}

  override fun onStop(owner: LifecycleOwner) {
    appInstance.javaClass
  }

  override fun onDestroy(owner: LifecycleOwner) {
    appInstance.javaClass
  }
}
