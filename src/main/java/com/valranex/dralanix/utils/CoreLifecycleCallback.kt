package com.valranex.dralanix.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils

/**
 * Keeps the in-game screens full screen: when enabled, an activity's system bars are hidden delay
 * ms after it resumes and, when repeating, again every period seconds while it stays resumed.
 */
class CoreLifecycleCallback : Utils.ActivityLifecycleCallbacks() {
    var enabled = false
    var repeating = false
    var delay = 0
    var period = 0

    private val handler = Handler(Looper.getMainLooper())
    private var resumed: Activity? = null

    private val hideTask = object : Runnable {
        override fun run() {
            val activity = resumed ?: return
            @Suppress("DEPRECATION")
            activity.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            if (repeating && period > 0) {
                handler.postDelayed(this, period * 1000L)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = activity
        handler.removeCallbacks(hideTask)
        if (enabled) {
            handler.postDelayed(hideTask, delay.toLong())
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed === activity) {
            resumed = null
            handler.removeCallbacks(hideTask)
        }
    }
}
