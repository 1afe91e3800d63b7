/*
 * Starts the update APK download when invoked. It shows a toast, then launches a lazy coroutine on
 * the activity's lifecycle scope that calls DlUtil.download with result, progress and failure
 * handlers. The dismiss listener receives the job before the job starts.
 */
package com.zenverex.emulator64.utils

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.v1.CheckUpdateResp
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.dralanix.emulators.CheatsDownloadFailure
import com.valranex.dralanix.emulators.DownloadResultHandler
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class DownloadClickHandler(
    private val helper: CheckUpdateHelper,
    private val resp: CheckUpdateResp
) {
    operator fun invoke() {
        ToastUtils.showShort(R.string.xj_downloading)
        loggerFor(helper).log(Log.INFO, "begin download")
        // Starting lazily lets DismissHandler hold the job before any download work runs. The
        // lifecycle scope cancels the job when the activity is destroyed.
        val job = helper.activity.lifecycleScope.launch(start = CoroutineStart.LAZY) {
            val dl = DlInfo(
                resp.path,
                resp.md5File,
                "${resp.newVersion}.apk"
            )
            DlUtil.download(dl,
                DownloadResultHandler(this, resp, helper, 2),
                DownloadProgressListener(helper, this),
                { CheatsDownloadFailure(this, 1).invoke(it) }
            )
        }
        helper.dialog.setOnDismissListener(DismissHandler(0, job))
        job.start()
    }
}
