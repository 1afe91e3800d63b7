package com.valranex.dralanix.activities

import android.util.Log
import com.valranex.common.extension.logger
import com.valranex.common.utils.DlInfo
import java.io.File

/** The older stage select's download: once the stage file is there, [open] hands it back (kind 1, the only one built). */
class DownloadProgressCallback(val activity: SelectStageAutoSizeActivity, val info: DlInfo, val open: () -> Unit, val kind: Int) : (List<File>) -> Unit {
    override fun invoke(files: List<File>) {
        activity.logger().log(Log.INFO, "download success. ${info.filename}")
        open()
    }
}
