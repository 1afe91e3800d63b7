/*
 * Background task that asks for fresh VIP info, but only when the stored VIP status equals 2.
 */
package com.zenverex.emulator64.utils

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.extension.logger
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine

class VipStatusCheckTask : ThreadUtils.SimpleTask<Unit>() {
    override fun doInBackground() {
        val vip = MMKVUtils2.vipInfo
        // Any other stored status ends the task without logging or a request.
        if (vip.status != 2) return

        logger().log(Log.DEBUG, "check vip status")
        Coroutine.async {
            XJUtils2.getVipInfo()
        }
    }

    /**
     * Nothing is done on completion; the refresh result is not passed back here.
     */
    override fun onSuccess(result: Unit?) {
    }
}
