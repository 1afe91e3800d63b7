/*
 * Downloads an emulator core after first checking that the remote file looks valid. run asks for
 * the URL's size and last-modified time. If either is unusable, it shows a toast, hides loading
 * and stops. Otherwise it starts a download into coreFile's parent directory under fileName. It
 * passes the remote lastModified and the pending launch parameters on to CoreDownloadCallback.
 */
package com.valranex.dralanix.emulators

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.IBase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.XJUtils2
import com.zenverex.tv64.R
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class DownloadCoreJob(
    private val coreUrl: String,
    private val base: IBase?,
    private val fileName: String?,
    private val coreFile: File,
    private val emulator: CommonEmulator,
    private val game: DlGame,
    private val emuCore: String?,
    private val archivePath: String?
) {
    /**
     * The scope is used only for logging and for handing to the callbacks.
     */
    suspend fun run(scope: CoroutineScope) {
        // 获取文件大小，以判断文件内容是否正常
        val (fileSize, lastModified) = XJUtils2.getUrlFileSizeAndModifiedTime(coreUrl)

        // A negative size, or a null or empty modified time, counts as a failed probe.
        val invalid = fileSize < 0 || lastModified == null || lastModified.isEmpty()
        if (invalid) {
            ToastUtils.showShort(R.string.xj_failed_to_fetch_core_url)
            base?.hideLoading()
            scope.logger().log(Log.WARN, "get inet file info fail. $fileSize to $lastModified, $coreUrl")
            return
        }

        // 下载core
        val dlInfo = DlInfo(
            coreUrl,
            null,
            fileName!!,
            coreFile.parent!!,
            true
        )
        // fileName and the parent of coreFile must be non-null here, or !! throws before the
        // download starts.
        DlUtil.download(
            dlInfo,
            CoreDownloadCallback(base, scope, coreFile, coreUrl, lastModified, emulator, game, emuCore, archivePath),
            ArchiveMenuCallback(0, scope, base),
            ListActionCallback(0, scope, base)
        )
    }
}
