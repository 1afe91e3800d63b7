/*
 * A runnable that applies the cancel flag, dismiss listener and message to the activity's loading
 * dialog and shows it. It does nothing if the activity is finishing.
 */
package com.zenverex.emulator64.base

import android.content.DialogInterface

class ShowLoadingRunnable(
    private val activity: BaseActivity<*>,
    private val cancelable: Boolean,
    private val dismissListener: DialogInterface.OnDismissListener?,
    private val message: String
) : Runnable {

    override fun run() {
        // A finishing activity is skipped, so the dialog is never shown on it.
        activity.takeIf { !it.isFinishing }?.apply {
            loadingDialog.setCancelable(cancelable)
            loadingDialog.setOnDismissListener(dismissListener)
            loadingDialog.setCanceledOnTouchOutside(cancelable)
            val loadingDialog = loadingDialog
            // 在消息控件所在线程更新文字
            loadingDialog.messageView.post { loadingDialog.messageView.text = message }
            // A dialog that is already showing is not shown again, but it still takes the new
            // settings and message.
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        }
    }
}
