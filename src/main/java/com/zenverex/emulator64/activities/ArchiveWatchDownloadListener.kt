package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.ToastUtils
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.database.DownloadInfo
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.tv64.R

/**
 * Shared fetch events reach every listener, so j updates the loading indicator only for this
 * listener's gameId.
 */
class ArchiveWatchDownloadListener(
    private val gameId: String,
    private val activity: ArchiveOperateActivity
) : AbstractFetchListener() {
    override fun j(
        download: DownloadInfo,
        etaInMilliSeconds: Long,
        downloadedBytesPerSecond: Long
    ) {
        if (DlMgr.getGameId(download) == gameId) {
            activity.showLoading(download.b(), true, null)
        }
    }

    override fun p(
        download: Download,
        error: com.tonyodev.fetch2.Error,
        throwable: Exception?
    ) {
        // p and v end the same way: this listener goes to DlMgr.fetch.i, the loading indicator is
        // hidden, and a result toast is shown.
        DlMgr.fetch.i(this)
        activity.hideLoading()
        ToastUtils.showLong(activity.getString(R.string.xj_download_fail_param, error.name))
    }

    override fun v(download: Download) {
        DlMgr.fetch.i(this)
        activity.hideLoading()
        ToastUtils.showLong(R.string.xj_download_success)
    }
}
