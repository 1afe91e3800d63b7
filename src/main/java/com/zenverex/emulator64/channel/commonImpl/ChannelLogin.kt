/*
 * Default login channel, registered with @AutoService so that the ServiceLoader lookup behind
 * channelLogin can find it. Logout sends a request for the stored uid and runs the callback on
 * success, and checkLogin always reports false. QR login shows a dialog with a uid-specific link,
 * then polls VIP info in the background until the info reports a nonzero status, the tries run
 * out, or the dialog is dismissed.
 */
package com.zenverex.emulator64.channel.commonImpl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.google.auto.service.AutoService
import com.zenverex.emulator64.activities.OpenVipActivity
import com.zenverex.emulator64.channel.IChannelLogin
import com.zenverex.emulator64.dialogs.QrAlertDialog
import com.zenverex.emulator64.extension.startActivity
import com.zenverex.emulator64.inet.instance
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AutoService(IChannelLogin::class)
open class ChannelLogin: IChannelLogin {
    override fun logout(onComplete: (() -> Unit)?) {
        // onComplete runs only on the success path of the request, and the !! requires a stored
        // uid.
        ReqCoroutine.onSuccess(
            XJUtils2.request {
                instance().logout(
                    MMKVUtils.instance.uid!!, "shafatv64"
                )
            }, {
                onComplete?.invoke()
            }
        )
    }

    override suspend fun checkLogin(): Boolean = false

    override fun openVipPage() {
        OpenVipActivity::class.java.startActivity(null)
    }

    override fun supportsQrLogin(): Boolean {
        return true
    }

    override fun showLoginQrDialog(onConfirm: ((UserVipInfo) -> Unit)?, onDismiss: (() -> Unit)?) {
        val loginUrl = "http://login.example/index/index/qrcode/uid/" + MMKVUtils.instance.uid
        val topActivity = ActivityUtils.getTopActivity() as FragmentActivity
        val qrAlertDialog = QrAlertDialog(
            topActivity.getString(R.string.wechart_scan_login),
            loginUrl,
            topActivity,
        )
        qrAlertDialog.show()

        val running = AtomicBoolean(true)
        // In the worst case the first 3 s wait plus 61 rounds of 2 s come to about 125 s before
        // the job closes the dialog itself.
        val job = topActivity.lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            // Poll the VIP state every 2 seconds, at most 61 times
            for (i in 0..60) {
                delay(2000)
                val userVipInfo = XJUtils2.getVipInfo()
                if (userVipInfo != null && userVipInfo.status != 0) {
                    running.set(false)
                    // The callback is switched to the main thread because polling runs on the IO
                    // dispatcher.
                    withContext(Dispatchers.Main) {
                        onConfirm?.invoke(userVipInfo)
                    }
                    break
                }
            }
            qrAlertDialog.dismiss()
        }
        // The listener is set after launch, which is in time because the job waits 3 s before it
        // can dismiss. A dismiss by the job after success also runs onDismiss, and cancelling the
        // job stops polling at its next delay.
        qrAlertDialog.setOnDismissListener {
            onDismiss?.invoke()
            running.set(false)
            job.cancel()
        }
    }

}
