/*
 * Runs one-time startup work from initDataIfNeed, after App.waitTasksOver returns. Each step is
 * guarded by a flag that is cleared before the step runs, so later calls skip it.
 * TaskManager.enabled and UsbHelper.enabled belong to shared objects, so those steps do not repeat
 * in a new MainViewModel. dataInitialized and receiversPending are per instance.
 */
package com.zenverex.emulator64.vm

import android.content.ContentResolver
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.TaskManager
import com.zenverex.emulator64.App
import com.zenverex.emulator64.receiver.MainProcessReceiver
import com.zenverex.emulator64.receiver.ReceiverManager
import com.zenverex.emulator64.receiver.TestReceiver
import com.zenverex.emulator64.utils.UsbHelper
import com.zenverex.emulator64.utils.XJUtils
import java.util.concurrent.TimeUnit

class MainViewModel : BaseViewModel() {

    private var dataInitialized = false
    private var receiversPending = true

    suspend fun initDataIfNeed() {
        if (dataInitialized) return
        // Set before the suspending wait, so a second call made while the first is suspended
        // returns at once instead of running the steps twice.
        dataInitialized = true
        logger.log(Log.INFO, "initData")
        App.waitTasksOver()
        TaskManager.takeIf { it.enabled }?.let {
            it.enabled = false
            ChannelUtils.channelApp
            val runnable = TaskManager.TaskVipCheck()
            it.logger.log(Log.INFO, "TaskManager init")
            // Runs TaskVipCheck on the IO pool every 15 minutes, starting after a first 15-minute
            // delay.
            ThreadUtils.executeByIoAtFixRate(
                runnable,
                15, 15, TimeUnit.MINUTES
            )
        }
        receiversPending.takeIf { it }?.let {
            receiversPending = false
            // The test and main-process receivers are registered only in debug builds.
            if (AppUtils.isAppDebug()) {
                logger.log(Log.INFO, "registerReceivers")
                TestReceiver().let {
                    ContextCompat.registerReceiver(Utils.getApp(), it, IntentFilter("com.zenverex.tv64.action.ACTION_TEST"), 2)
                    ReceiverManager.receivers.add(it)
                }
                MainProcessReceiver().let {
                    ContextCompat.registerReceiver(Utils.getApp(), it, IntentFilter("com.zenverex.emulator64.action.ACTION_MAIN_PROCESS"), 2)
                    ReceiverManager.receivers.add(it)
                }
            }
        }
        UsbHelper.takeIf { it.enabled }?.let {
            it.enabled = false
            it.logger.log(Log.INFO, "UsbReceiver register")
            ContextCompat.registerReceiver(
                Utils.getApp(),
                it.mediaReceiver,
                IntentFilter().apply {
                    addAction(Intent.ACTION_MEDIA_MOUNTED)
                    addAction(Intent.ACTION_MEDIA_UNMOUNTED)
                    // With a file scheme set, the filter matches only mount and unmount intents
                    // whose data is a file URI.
                    addDataScheme(ContentResolver.SCHEME_FILE)
                },
                4
            )
            // Called once right after registration, before any mount broadcast arrives.
            it.notifyUsbDeviceChanged()
        }
        XJUtils.updateGameNameIfNeed()
    }
}
