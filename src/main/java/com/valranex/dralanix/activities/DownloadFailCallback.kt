package com.valranex.dralanix.activities

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.zenverex.tv64.R

/** The older stage select's failed download: loading hidden, a failure toast; the screen stays (kind 2, the only one built). */
class DownloadFailCallback(val activity: SelectStageAutoSizeActivity, val kind: Int) : (String) -> Unit {
    override fun invoke(msg: String) {
        activity.hideLoading()
        activity.logger().e("download select stage file fail. $msg")
        ToastUtils.showShort(R.string.xj_download_fail)
    }
}
