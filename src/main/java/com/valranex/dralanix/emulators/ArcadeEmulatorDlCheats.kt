/*
 * Ensures the arcade cheat archive is present under the root dir's system/fbneo folder and reports
 * whether cheats are usable. The remote file's modified time is cached under its URL, and only a
 * completed download stores it. A later call skips the download when that time still matches and
 * the folder is not empty. When the remote info can't be fetched, the result falls back to whether
 * any time was ever cached.
 */
package com.valranex.dralanix.emulators

import android.util.Log
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.valranex.common.utils.CoreHelper2
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.dlCheats(): Boolean {
    val url = "https://dl.files.example/emulatorfile/cheat/fbneo/cheats.zip"
    val (size, time) = XJUtils2.getUrlFileSizeAndModifiedTime(url)
    if (size < 0 || time.isNullOrEmpty()) {
        XJUtils2.hideLoading()
        this.logger().log(Log.WARN, "get inet file info fail. ${size} to $time, $url")
        // A cached time means an earlier download finished, so true is returned. With no cached
        // time, a toast is shown and false is returned.
        return (CoreHelper2.lazyHelper.value as CacheDiskUtils).getString(url).isNullOrEmpty().let {
            if (it) {
                ToastUtils.showShort(R.string.xj_failed_to_fetch_cheats_url)
            }
            it.not()
        }
    }
    val outPath = PathUtils2.getRootDir() + "/system/fbneo/"
    // skip the download when cheats are present and the remote file is unchanged
    if (FileUtils.listFilesInDir(outPath).isNotEmpty()) {
        // A folder with files is reused only when the cached time equals the remote time. A
        // changed remote file is downloaded again.
        if ((CoreHelper2.lazyHelper.value as CacheDiskUtils).getString(url) == time) {
            logger().log(Log.INFO, "exist cheats")
            return true
        }
    }
    logger().log(Log.INFO, "cheats downloading")
    XJUtils2.showLoading(StringUtils.getString(R.string.xj_downloading_res), false)
    XJUtils2.showDialogOnTop(0)
    return DlInfo(url = url, saveDir = outPath, unzip = true).run {
        DlUtil.download(
            this,
            onFilesReady = {
                (CoreHelper2.lazyHelper.value as CacheDiskUtils).put(url, time)
            },
            onProgress = { downloaded, total ->
                XJUtils2.showLoading(
                    StringUtils.getString(
                        R.string.xj_downloading_res_with_param,
                        FileUtils.getFileName(url),
                        StringUtils.getString(R.string.mb_d_2, downloaded / 1048576f),
                        if (total > 0) "${downloaded * 100 / total}%" else ""
                    ),
                    false
                )
            },
            onError = {
                XJUtils2.hideLoading()
                XJUtils2.showDialog(
                    StringUtils.getString(R.string.xj_dl_failedd_try_again_later),
                    onOK = {
                    }
                )
            })
            .isNotEmpty()
    }
}
