/*
 * Broadcast receiver that, on its own ACTION, finishes the activities of the current process whose
 * class matches a fixed set of names. The list of activities comes from ActivityUtils.
 */
package com.zenverex.emulator64.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.extension.loggerFor
import com.zenverex.emulator64.activities.ArchivesInGameActivity
import com.zenverex.emulator64.activities.ButtonMappingActivity

class MainProcessReceiver : BroadcastReceiver() {


    companion object {

        /**
         * Senders must use this exact action string, because onReceive drops every other action.
         */
        const val ACTION = "com.zenverex.emulator64.action.ACTION_MAIN_PROCESS"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) {
            return
        }
        loggerFor().log(Log.INFO, "onReceive. ${intent.action}")
        // Only activities tracked by ActivityUtils are examined, so an activity missing from that
        // list stays open.
        val listOfActivity = ActivityUtils.getActivityList()
        listOfActivity.forEach {
            // Finishes every listed activity whose class name contains com.valranex.dralanix, plus
            // ArchivesInGameActivity and ButtonMappingActivity. Because the check is contains,
            // subpackages match too.
            if (it.javaClass.name.contains("com.valranex.dralanix") ||
                it.javaClass.name == ArchivesInGameActivity::class.java.name ||
                it.javaClass.name == ButtonMappingActivity::class.java.name) {
                it.finish()
            }
        }
    }
}
