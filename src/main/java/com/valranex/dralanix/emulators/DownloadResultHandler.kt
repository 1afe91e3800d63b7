/*
 * Handles finished downloads as a function object called with the resulting files. The kind field
 * picks the branch, and scope, payload and callback are cast to the types that branch expects.
 * Passing the wrong types for a kind throws ClassCastException. Kind 0 records a cheats download
 * in CoreHelper2. Kind 1 logs and runs a follow-up lambda. Any other kind treats the first file as
 * an app package: it checks the package's size and MD5 against the update response, then installs
 * it.
 */
package com.valranex.dralanix.emulators

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.v1.CheckUpdateResp
import com.valranex.common.extension.logger
import com.valranex.common.utils.CoreHelper2
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.activities.SelectStageActivity
import com.zenverex.emulator64.utils.CheckUpdateHelper
import com.zenverex.tv64.R
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * 文件下载回调。
 */
class DownloadResultHandler(
    val scope: Any?,
    val payload: Any?,
    val callback: Any?,
    val kind: Int,
) : (List<File>) -> Unit {
    override fun invoke(files: List<File>) {
        when (kind) {
            // Stores payload and callback, both as strings, with -1 in the helper when at least
            // one file arrived; an empty list only shows a toast.
            0 -> {
                XJUtils2.hideLoading()
                // This standalone cast smart-casts scope, so the logger calls below resolve on
                // CoroutineScope.
                scope as CoroutineScope
                if (files.isNotEmpty()) {
                    scope.logger().log(Log.INFO, "download cheats ok")
                    CoreHelper2.lazyHelper.value.put(payload as String, callback as String, -1)
                } else {
                    scope.logger().log(Log.INFO, "download fail. files size != 1")
                    ToastUtils.showShort(R.string.xj_decompression_fail)
                }
            }

            // Here scope must be a SelectStageActivity, payload a DlInfo and callback a
            // no-argument lambda.
            1 -> {
                val activity = scope as SelectStageActivity
                val _info = payload as DlInfo
                activity.logger().log(Log.INFO, "download success. ${_info.filename}")

                @Suppress("UNCHECKED_CAST")
                val _callback = callback as () -> Unit
                _callback()
            }

            else -> {
                // Only the first file is checked and installed; an empty list throws here.
                val file = files[0]
                scope as CoroutineScope
                scope.logger().log(Log.INFO, "download success. $file")

                // A directory is measured by its total content size and a regular file by its own
                // length; anything else gets -1.
                val length = if (file.isDirectory) {
                    FileUtils.getLength(file)
                } else {
                    if (file.exists() && file.isFile) {
                        file.length()
                    } else {
                        -1L
                    }
                }
                // Only an exact zero length is rejected here; every other value moves on to the
                // MD5 check.
                if (length == 0L) {
                    scope.logger().e("invalid file. file length == 0")
                    ToastUtils.showShort(R.string.xj_invalid_file)
                    return
                } else {
                    val md5 = FileUtils.getFileMD5ToString(file)

                    // Compares case-insensitively, so upper- and lower-case hex digests match.
                    if (!md5.equals((payload as CheckUpdateResp).md5File, true)) {
                        scope.logger().e("invalid file. md5 error. md5File = $md5, resp.md5File = ${payload.md5File}")
                        ToastUtils.showShort(R.string.xj_invalid_file)
                        return
                    }
                }

                scope.logger().log(Log.INFO, "install app. $file")
                // The update dialog is dismissed only after the install request is issued.
                AppUtils.installApp(file)
                (callback as CheckUpdateHelper).dialog.dismiss()
            }
        }
    }
}
