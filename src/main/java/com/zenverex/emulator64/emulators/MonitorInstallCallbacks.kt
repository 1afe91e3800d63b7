/*
 * Activity lifecycle callback that unregisters itself through ActivityUtils, passing a null
 * activity, once a watched activity is destroyed.
 */
package com.zenverex.emulator64.emulators

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

internal class MonitorInstallCallbacks : Utils.ActivityLifecycleCallbacks() {

    override fun onActivityDestroyed(activity: Activity) {
        ActivityUtils.removeActivityLifecycleCallbacks(null, this)
    }
}
