/*
 * Checks a remote core file's size and etag before downloading it. A negative size or a missing or
 * empty etag shows a failure toast, hides any loading view and returns. Otherwise it starts a
 * DlUtil download into the core file's parent directory under the given filename. The completion
 * callback receives the etag along with the launch context, and separate callbacks handle start
 * and error.
 */
package com.valranex.dralanix

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.IBase
import com.valranex.common.entities.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.XJUtils2
import com.zenverex.tv64.R
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.downloadCore(
    path: String,
    iBase: IBase?,
    filename: String?,
    coreFile: File,
    emu: CommonEmulator,
    game: DlGame,
    gameFile: String,
    finalCore: String?,
) {
    val (file_size, etag) = XJUtils2.getRemoteFileInfo(path)
    if (file_size < 0 || etag == null || etag.isEmpty()) {
        ToastUtils.d(R.string.xj_failed_to_fetch_core_url)
        iBase?.hideLoading()
        logger.log(Log.WARN, "get inet file info fail. $file_size to $etag, $path")
        return@downloadCore
    }
    // filename and coreFile.parent must be non-null here, since either one being null throws
    // NullPointerException.
    val info = DlInfo(
        path,
        null,
        filename!!,
        coreFile.parent!!,
        true,
    )

    DlUtil.download(
        info,
        CoreDownloadCallback(
            iBase,
            this,
            coreFile,
            path,
            etag,
            emu,
            game,
            gameFile,
            finalCore,
        ),
        DownloadStartCallback(this, iBase),
        DownloadErrorCallback(this, iBase),
    )
}
