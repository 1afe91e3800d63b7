package com.valranex.common.emulators

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

class InstallMonitorCallback : Utils.ActivityLifecycleCallbacks() {
    /**
     * This always throws after the call, so onActivityResumed never returns normally.
     */
    override fun onActivityResumed(activity: Activity) {
        ActivityUtils.removeActivityLifecycleCallbacks(this)
        throw NullPointerException()
    }
}
