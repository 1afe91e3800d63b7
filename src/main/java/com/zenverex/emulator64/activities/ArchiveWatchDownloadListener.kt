package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.ToastUtils
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.tv64.R

/**
 * Shared fetch events reach every listener, so onProgress updates the loading indicator only for this
 * listener's gameId.
 */
class ArchiveWatchDownloadListener(
    private val gameId: String,
    private val activity: ArchiveOperateActivity
) : AbstractFetchListener() {
    override fun onProgress(
        download: Download,
        etaInMilliSeconds: Long,
        downloadedBytesPerSecond: Long
    ) {
        if (DlMgr.getGameId(download) == gameId) {
            activity.showLoadingDialog(download.progress, true, null)
        }
    }

    override fun onError(
        download: Download,
        error: com.tonyodev.fetch2.Error,
        throwable: Throwable?
    ) {
        if (DlMgr.getGameId(download) != gameId) return
        // onError and onCompleted end the same way: this listener goes to DlMgr.fetch.removeListener, the loading indicator is
        // hidden, and a result toast is shown.
        DlMgr.fetch.removeListener(this)
        activity.hideLoading()
        ToastUtils.showLong(activity.getString(R.string.xj_download_fail_param, error.name))
    }

    override fun onCompleted(download: Download) {
        if (DlMgr.getGameId(download) != gameId) return
        DlMgr.fetch.removeListener(this)
        activity.hideLoading()
        ToastUtils.showLong(R.string.xj_download_success)
    }
}
