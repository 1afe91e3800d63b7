/*
 * Handles the launcher's result code for a game start. It hides the loading view and maps the code
 * to a log line and, for most failures, a toast. When the emulator is not yet ready and the
 * launcher's diagnosis asks for a download, it works out where the core belongs, finds the
 * emulator's name, core info and download URL, and starts a `DownloadCoreJob` on the IO dispatcher
 * with the top activity as the progress view.
 */
package com.valranex.dralanix.emulators

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.base.IBase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.loggerFor
import com.zenverex.libemucore.CoreInfo
import com.zenverex.libemucore.CoreUtils
import com.zenverex.libemucore.Functions
import com.zenverex.libemucore.Launcher
import com.zenverex.libemucore.Paths
import com.zenverex.tv64.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameLaunchCallback(
    val baseView: IBase?, val emulator: CommonEmulator, val gamePath: String?,
    val coreName: String?, val launcher: Launcher, val game: DlGame, val coreTag: String?
) : Functions.F2<Boolean, Int> {
    override fun invoke(result: Boolean?, code: Int?) {
        // Loading is hidden first because every code path below either ends here or opens its own
        // progress UI.
        baseView?.hideLoading()
        val codeVal = code as Int?
        when (codeVal) {
            // Success is 0 or the step (1 to 4) that found the core.
            0, 1, 3, 4,
            2 -> {
                emulator.loggerFor().log(Log.INFO, "start ok")
            }

            -51999 -> {
                ToastUtils.showShort(R.string.xj_game_file_not_exist)
                emulator.loggerFor()
                    .log(
                        Log.WARN,
                        "game file not found. $gamePath",
                    )
            }

            -51997 -> {
                ToastUtils.showShort(R.string.xj_unknown_error)
                emulator.loggerFor().log(Log.WARN, "argument error. core: $coreName")
            }

            -51998 -> {
                // A missing core only gets a log line and no toast; the diagnosis below can still
                // offer a download for it.
                emulator.loggerFor().log(Log.INFO, "core not found")
            }

            else -> {
                // Unlisted codes show the raw number in the toast, for example "-1".
                ToastUtils.showShort(R.string.xj_error_param, codeVal.toString())
                emulator.loggerFor().log(Log.WARN, "start game fail. $codeVal")
            }
        }

        // A ready emulator returns whatever the code was, so no diagnosis or download happens for
        // it.
        if (emulator.ready) {
            return
        }

        // 核心未就绪时，进行诊断
        launcher.diagnosis?.let {
            emulator.loggerFor().log(Log.DEBUG, GsonUtils.toJson(it))
            // A null diagnosis, or any action other than download, ends the call with nothing more
            // done.
            if (it.action == Launcher.Diagnosis.ActionDownload) {
                // 首先获得要更新的Activity
                val activity = ActivityUtils.getTopActivity().let { b ->
                    (b as? IBase)
                }
                activity?.showLoading(StringUtils.getString(R.string.xj_downloading_core, null))
                activity?.showProgress(0, true, null)

                // 1. 确定最终安装到的文件路径
                val corePathPart = "lib${coreName}.so"
                val finalCoreFile = File(Paths.getPathForCore(corePathPart))

                // 2. 获得仿真器的名称
                val emulatorId = game.emuId
                // The assertion throws if the game's emulator id has no matching `Emu`.
                val emulatorItem = Emu.fromId(emulatorId)!!
                val emulatorName = emulatorItem.emuName
                // 3. 获得对应核心的基本信息
                val coreInfo: CoreInfo? = CoreUtils.getCoreInfo(emulatorName, coreName)
                // Without core info there is no URL to fetch, so the user is told and the loading
                // view opened above is closed.
                if (coreInfo == null) {
                    // 4.1 没有相应核心信息，提醒用户
                    emulator.loggerFor().log(
                        Log.WARN, "[$emulatorName][$coreName]. " +
                                "no corresponding information, please reset the core",
                    )
                    ToastUtils.showShort("[$emulatorName][$coreName]无对应信息，请重置核心")
                    activity?.hideLoading()
                } else {
                    // 4.2 获得核心下载链接
                    val rawCoreUrl = CoreUtils.getUrlForCore(coreInfo)!!
                    val coreUrl = rawCoreUrl
                    emulator.loggerFor().log(Log.INFO, "core download url. $coreUrl")

                    // 4.3 获得下载目标
                    val destCoreFile = FileUtils.getFileName(coreUrl)
                    // 4.4 启动协程下载
                    CoroutineScope(Dispatchers.IO).launch {
                        DownloadCoreJob(coreUrl, activity, destCoreFile, finalCoreFile, emulator, game, coreName, coreTag).run(this)
                    }
                }
            }
        }
    }
}
