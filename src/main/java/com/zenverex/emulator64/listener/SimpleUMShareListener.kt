/*
 * Umeng share callback that writes every share stage to the log, and shows a short toast only when
 * a share fails or is cancelled. onStart and onResult only log, so a successful share gives no
 * visible feedback.
 */
package com.zenverex.emulator64.listener

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.loggerFor
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenverex.tv64.R

class SimpleUMShareListener : UMShareListener {

    override fun onStart(shareMedia: SHARE_MEDIA) {
        loggerFor(this).log(Log.DEBUG, "UMShareListener onStart. shareMedia: %s", shareMedia.name)
    }

    override fun onResult(shareMedia: SHARE_MEDIA) {
        loggerFor(this).log(Log.DEBUG, "UMShareListener onResult")
    }

    override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
        loggerFor(this).log(Log.ERROR, "UMShareListener onError。 %s", throwable.message)
        // throwable.message can be null, and it is passed as-is as the format argument.
        ToastUtils.showShort(R.string.xj_share_fail_param, throwable.message)
    }

    override fun onCancel(shareMedia: SHARE_MEDIA) {
        loggerFor(this).log(Log.DEBUG, "UMShareListener onCancel")
        ToastUtils.showShort(R.string.xj_you_have_canceled_sharing)
    }
}
