/*
 * Finishes a core download once its archive has been unpacked. Exactly one unpacked file is
 * expected. That file is moved to the core's final path, a marker is stored under the cache key,
 * the emulator is flagged ready and the game is launched again in the given scope.
 */
package com.valranex.dralanix.emulators

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.IBase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.CoreHelper2
import com.zenverex.tv64.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CoreDownloadCallback(
	val baseView: IBase?, val scope: CoroutineScope, val coreFile: File, val cacheKey: String,
	val cacheValue: String, val emulator: CommonEmulator, val game: DlGame,
	val coreUrl: String?, val gamePath: String?,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
	    val files = p1 as List<*>
	    baseView?.hideLoading()
	    // An empty or multi-file result counts as failure: nothing is moved, no marker is saved
	    // and `ready` stays unchanged.
	    if (files.size != 1) {
		    scope.loggerFor().log(Log.INFO,  "download fail. files size != 1",)
		    ToastUtils.showShort(R.string.xj_decompression_fail)
		    return
	    }
	    scope.loggerFor().log(Log.INFO,  "download core ok")
	    // 将解压缩好的文件移到最终位置
	    val f = files[0] as File
	    f.renameTo(coreFile)
	    // 保存一个标识符
	    CoreHelper2.lazyHelper.value.put(cacheKey, cacheValue, -1)
	    // This is set before the relaunch so that `GameLaunchCallback` sees a ready emulator and
	    // returns before its diagnosis step, instead of starting another download.
	    emulator.ready = true
	    // 重新启动游戏
	    scope.launch {
		    emulator.startGame(game, coreUrl, gamePath)
	    }
    }
}
