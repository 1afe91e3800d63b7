package com.zenverex.emulator64

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.file.FilePrinter
import com.tencent.mmkv.MMKV
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.JRouteUtil
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.XLogUtil
import com.zenverex.emulator64.activities.SpecialInfoActivity
import com.zenverex.emulator64.utils.LauncherHelper

/**
 * The Application: sets up what the rest of the code reads from the first activity on (utilcode,
 * the key-value store, logging, the deep-link router). The start-up tasks themselves are started by
 * the splash screen (LauncherHelper.doTasks); waitTasksOver lets later screens wait for them.
 */
class App : Application() {

    companion object {
        lateinit var instance: App
            private set

        suspend fun waitTasksOver() = LauncherHelper.waitTasksOver()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)

        // key-value store (MMKVUtils2 opens the default instance)
        MMKV.initialize(this)
        MMKVUtils2.mmkv

        // logging: logcat plus one file a day in the app's log folder
        XLogUtil.tag = "XJ"
        XLogUtil.logLevel = if (AppUtils.isAppDebug()) LogLevel.ALL else LogLevel.INFO
        XLogUtil.logFolder = PathUtils2.logDir
        XLogUtil.fileNameGenerator = XLogUtil.MyFileNameGenerator()
        XLog.init(
            LogConfiguration.Builder().logLevel(XLogUtil.logLevel!!).tag(XLogUtil.tag).build(),
            XLogUtil.MyAndroidPrinter(),
            FilePrinter.Builder(XLogUtil.logFolder!!).fileNameGenerator(XLogUtil.fileNameGenerator).build(),
        )

        // deep links: <XJ_SCHEME>://vendor.example/<path>
        JRouteUtil.scheme = MetaDataUtils.getMetaDataInApp("XJ_SCHEME")
        JRouteUtil.host = "vendor.example"
        JRouteUtil.activityRoutes = mapOf(
            "/page/special" to SpecialInfoActivity::class.java.name,
        )
        JRouteUtil.functionRoutes = mapOf()

        // the emulator core's stand-in runs its games in this process: the core's folders and its
        // game events (a game ended -> InGameProcessTask) are set up here
        ChannelUtils.channelCore.initInGameProcess(this)

        XJUtils2.ready = true
    }
}
