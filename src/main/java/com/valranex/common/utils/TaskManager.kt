/*
 * Defines a ThreadUtils background task that checks whether the channel user is logged in. If so,
 * it starts fetching VIP info through Coroutine.async and returns null at once without waiting for
 * the fetch; onSuccess does nothing.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.coroutine.Coroutine

object TaskManager {
    var enabled = true

    class TaskVipCheck : ThreadUtils.SimpleTask<Void>() {
        override fun doInBackground(): Void? {
            val isUserLoggedIn = ChannelUtils.channelUser.isLoggedIn()
            if (isUserLoggedIn) {
                loggerFor(this).log(Log.DEBUG, "do vip check task")
                // The value returned by Coroutine.async is discarded, so the task can finish
                // before the VIP fetch does.
                Coroutine.async {
                    XJUtils2.getVipInfo()
                }
            }
            return null
        }

        override fun onSuccess(result: Void?) {

        }

    }
}
