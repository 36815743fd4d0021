/*
 * Keeps one field current from the activity callbacks. A resume sets it, and a pause clears it
 * only when the paused activity is the one held. The other callbacks do nothing.
 */
package base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows the activities of the app and knows the one that is resumed, if any. */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Volatile, so readers on other threads see the latest activity.
     */
    @Volatile
    var resumed: Activity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        resumed = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check keeps the pause of any other activity from clearing the held one.
        if (resumed === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmField
        val instance = ActivityLifecycleTracker()
    }
}
