package com.valranex.common.base

import android.content.DialogInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.zenverex.tv64.R

/**
 * The loading / progress / tip UI of a screen. Activities implement it with their own dialogs;
 * the default bodies (used by fragments) hand the call on to the top activity when that activity
 * is another IBase.
 */
interface IBase {

    private fun host(): IBase? = (ActivityUtils.getTopActivity() as? IBase)?.takeIf { it !== this }

    fun showLoading(
        msg: String = StringUtils.getString(R.string.xj_loading),
        cancelable: Boolean = false,
        dismissListener: DialogInterface.OnDismissListener? = null
    ) {
        host()?.showLoading(msg, cancelable, dismissListener)
    }

    fun hideLoading() {
        dismissLoading()
    }

    fun dismissLoading() {
        host()?.dismissLoading()
    }

    fun showLoadingDialog(
        progress: Int,
        cancelable: Boolean = false,
        dismissListener: DialogInterface.OnDismissListener? = null
    ) {
        host()?.showLoadingDialog(progress, cancelable, dismissListener)
    }

    fun showProgress(progress: Int, cancelable: Boolean, dismissListener: DialogInterface.OnDismissListener?) {
        showLoadingDialog(progress, cancelable, dismissListener)
    }

    fun showDialog(what: Int, cancelable: Boolean, dismissListener: DialogInterface.OnDismissListener?) {
        host()?.showDialog(what, cancelable, dismissListener)
    }

    fun showTip(msg: String, autoDismiss: Boolean, dismissListener: DialogInterface.OnDismissListener?) {
        host()?.showTip(msg, autoDismiss, dismissListener)
    }

    fun showTip(dismissTime: Int, showAuto: Boolean, dismissListener: DialogInterface.OnDismissListener?) {
        host()?.showTip(dismissTime, showAuto, dismissListener)
    }

    fun hideTip() {
        host()?.hideTip()
    }
}
