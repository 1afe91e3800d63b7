package com.valranex.dralanix.activities

import com.valranex.common.utils.XJUtils2

/** The older stage select's download progress (downloaded, total bytes), shown in percent on the top screen (kind 1, the only one built). */
class DownloadErrorCallback(val activity: SelectStageAutoSizeActivity, val kind: Int) : (Long, Long) -> Unit {
    override fun invoke(downloaded: Long, total: Long) {
        if (total > 0) XJUtils2.showDialogOnTop((downloaded * 100 / total).toInt(), null)
    }
}
