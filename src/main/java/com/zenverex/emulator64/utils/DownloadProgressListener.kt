package com.zenverex.emulator64.utils

import com.blankj.utilcode.util.StringUtils
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the progress of the update download (downloaded bytes, total bytes) on the update dialog's
 * OK button; while the total is unknown it shows the plain "downloading" text.
 */
class DownloadProgressListener(
    private val helper: CheckUpdateHelper,
    private val scope: CoroutineScope,
) : (Long, Long) -> Unit {
    override fun invoke(downloaded: Long, total: Long) {
        scope.launch(Dispatchers.Main) {
            helper.binding.btnOk.text = if (total > 0L) {
                "${downloaded * 100 / total}%"
            } else {
                StringUtils.getString(R.string.xj_downloading)
            }
        }
    }
}
