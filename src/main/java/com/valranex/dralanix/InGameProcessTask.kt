/*
 * Runs in the background on each emulator event. It updates the stored game time of the running
 * game; on success it broadcasts to the main process and then kills its own process.
 */
package com.valranex.dralanix

import android.content.Intent
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.db.instance
import com.valranex.common.utils.XJUtils2

class InGameProcessTask : ThreadUtils.SimpleTask<Int>() {

    @Throws(Throwable::class)
    override fun doInBackground(): Int? {
        // With no running game, gameId!! throws before any update is made.
        val gameId = XJUtils2.getRunningGame()?.gameId

        instance.recordDao().apply {
            updateGameTime(gameId!!, null)
        }

        return 1
    }

    override fun onSuccess(result: Int?) {
        val intent = Intent("com.zenverex.emulator64.action.ACTION_MAIN_PROCESS")
        Utils.getApp().sendBroadcast(intent)
        // The broadcast is sent first, because killing the process ends all further work.
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
