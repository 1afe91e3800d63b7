package com.zenverex.emulator64.base

import android.content.DialogInterface

class ShowLoadingRunnable(
    private val activity: BaseActivity<*>,
    private val cancelable: Boolean,
    private val dismissListener: DialogInterface.OnDismissListener,
    private val message: String
) : Runnable {

    override fun run() {
        // Does nothing once the activity is finishing.
        activity.takeIf { !it.isFinishing }?.apply {
            getLoadingDialog().setCancelable(cancelable)
            getLoadingDialog().setOnDismissListener(dismissListener)
            // The same flag controls back-cancel and outside-touch cancel.
            getLoadingDialog().setCanceledOnTouchOutside(cancelable)
            val loadingDialog = getLoadingDialog()
            // 在消息控件所在线程更新文字
            loadingDialog.messageView.post { loadingDialog.messageView.text = message }
            // Showing only when hidden lets repeated runs update an open dialog.
            if (!getLoadingDialog().isShowing) {
                getLoadingDialog().show()
            }
        }
    }
}
