/*
 * Provides the channel login for this build, registered through AutoService as an IChannelLogin.
 * There is no token: getUserToken returns null, refreshToken returns false and isLoginReady is
 * true. Login works by showing a QR dialog built from the stored user's uid, then polling the VIP
 * info from the top activity's lifecycle scope until its status is nonzero or the polling loop
 * ends. Logout goes through the remote service before the optional callback runs.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.channel.IChannelLogin
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.inet.xxjjppService
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.google.auto.service.AutoService
import com.zenverex.emulator64.activities.OpenVipActivity
import com.zenverex.emulator64.dialogs.LoginQrDialog
import com.zenverex.tv64.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AutoService(IChannelLogin::class)
open class ChannelLoginDefault : IChannelLogin {
    override fun logout(callback: (() -> Unit)?) {
        XJUtils2.reqCoroutineWithView(block = {
            xxjjppService.logout(null)
        }).onResult(null) {
            callback?.invoke()
        }
    }

    override suspend fun getUserToken(): Any? {
        return null
    }

    override fun isLoginReady(): Boolean = true

    override fun showLoginQrDialog(onSuccess: ((UserVipInfo?) -> Unit)?, onDismiss: (() -> Unit)?) {
        // The uid read from storage is embedded in the QR URL, so the scan is tied to the user
        // saved locally.
        val url = "http://qrcode.example/index/index/qrcode/uid/${MMKVUtils2.getUserInfo2().uid}/platform/appbaotv64"
        val activity = ActivityUtils.getTopActivity() as FragmentActivity
        val dialog = LoginQrDialog(activity.getString(R.string.wechart_scan_login), url, activity)
        dialog.show()
        // This flag is cleared before the success callback and handed to the dismiss listener
        // along with the job.
        val runningJob = AtomicBoolean(true)
        // Polls the VIP info until the QR code login succeeds or all attempts are used up
        val task = activity.lifecycleScope.launch(Dispatchers.IO) {
            // The first poll happens after 3 s.
            delay(3000)
            var leftTime = 61
            // Post-decrement runs the body 61 times (61 down to 1), so polling lasts about 3 s +
            // 61 × 2 s = 125 s plus request time.
            while (leftTime-- > 0) {
                // 120 × 1000 / 60 = 2000 ms between polls.
                delay(120 * 1000 / 60)
                val vipInfo = XJUtils2.getVipInfo()
                vipInfo?.let {
                    // A null result or a status of 0 keeps the loop going.
                    if (it.status != 0) {
                        runningJob.set(false)
                        withContext(Dispatchers.Main) {
                            onSuccess?.invoke(vipInfo)
                        }
                        dialog.dismiss()
                        return@launch
                    }
                }
            }
            // Reached when every poll has failed, so the dialog closes without onSuccess being
            // called.
            dialog.dismiss()
        }
        dialog.setOnDismissListener(JobCancelOnDismissListener(task, runningJob, onDismiss))
    }

    override suspend fun refreshToken(): Boolean {
        return false
    }

    override fun init() {
    }

    /**
     * Opens OpenVipActivity from the top activity, with both MAC extras explicitly set to null.
     */
    override fun clearLogin() {
        val context: Context = ActivityUtils.getTopActivity()
        val intent: Intent = Intent(context, OpenVipActivity::class.java)
            .putExtra("wired_mac", null as String?)
            .putExtra("wireless_mac", null as String?)
        context.startActivity(intent)
    }

}
