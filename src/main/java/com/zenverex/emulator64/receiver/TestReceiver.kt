/*
 * Debug-only broadcast hook that reads a command code "what", two int args and two strings from
 * the intent, then runs the command on a CPU worker thread. Extras that are missing default to
 * -99, and a missing "what" ends the broadcast. Command 0 posts ErrorRunnable(0) to the UI thread.
 * Command 1 writes a VIP status taken from arg1 into MMKVUtils2 and announces it on EventBus.
 * Other codes do nothing visible.
 */
package com.zenverex.emulator64.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.MMKVUtils2
import tasks.ErrorRunnable
import org.greenrobot.eventbus.EventBus

class TestReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val NO_COMMAND = 0
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Handles only the test action, and only when AppUtils.isAppDebug() holds. Other broadcasts return
        // at once.
        if (intent.action != "com.zenverex.tv64.action.ACTION_TEST" || !AppUtils.isAppDebug()) {
            return
        }
        // -99 marks an absent extra, so arg1 may reach command 1 as -99 if the sender omitted it.
        val what = intent.getIntExtra("what", -99)
        val arg1 = intent.getIntExtra("arg1", -99)
        val arg2 = intent.getIntExtra("arg2", -99)
        val s1 = intent.getStringExtra("s1")
        val s2 = intent.getStringExtra("s2")
        if (what == -99) {
            return
        }
        loggerFor().log(Log.INFO, "onReceive: what: $what, arg1: $arg1, arg2: $arg2, s1: $s1," +
                " s2: $s2")
        // onReceive returns before this task runs, so the command finishes after the broadcast has
        // been handled.
        ThreadUtils.executeByCpu(object : ThreadUtils.SimpleTask<Unit>() {
            override fun doInBackground() {
                when (what) {
                    // NO_COMMAND is 0, so what 0 posts ErrorRunnable(0) to the UI thread.
                    NO_COMMAND -> {
                        this@TestReceiver.loggerFor().log(Log.INFO, "doCommand: arn exception")
                        ThreadUtils.runOnUiThread(ErrorRunnable(0))
                    }

                    1 -> {
                        // outtimeint holds whole epoch seconds, so 5,999 ms becomes 5 by integer
                        // division.
                        MMKVUtils2.vipInfo =
                            UserVipInfo(
                                status = arg1,
                                outtimeint = System.currentTimeMillis() / 1000
                            )
                        // The posted status is read back from MMKVUtils2 after the write, not
                        // taken straight from arg1.
                        EventBus.getDefault().post(Events.VipInfoChanged(MMKVUtils2.vipInfo.status))
                    }

                    2 -> {
                        ChannelUtils.channelApp
                    }
                }
            }

            override fun onSuccess(result: Unit?) {

            }
        })
    }
}
