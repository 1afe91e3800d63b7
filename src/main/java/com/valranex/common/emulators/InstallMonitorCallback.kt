/*
 * Lifecycle callback that unregisters itself on the first activity resume it sees, so it reacts to
 * at most one resume.
 */
package com.valranex.common.emulators

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

class InstallMonitorCallback : Utils.ActivityLifecycleCallbacks() {
    /**
     * One-shot: the first resume unregisters it.
     */
    override fun onActivityResumed(activity: Activity) {
        ActivityUtils.removeActivityLifecycleCallbacks(this)
    }
}
