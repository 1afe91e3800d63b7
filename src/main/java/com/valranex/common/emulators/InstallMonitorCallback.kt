package com.valranex.common.emulators

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

class InstallMonitorCallback : Utils.ActivityLifecycleCallbacks() {
    /**
     * This always throws after the call, so c never returns normally.
     */
    override fun c(activity: Activity) {
        ActivityUtils.h(null, this)
        throw NullPointerException()
    }
}
