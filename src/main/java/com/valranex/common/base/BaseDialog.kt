package com.valranex.common.base

import android.app.Dialog
import android.content.Context

/**
 * Base of the app's dialogs: a plain Dialog with the given theme.
 */
open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    override fun show() {
        super.show()
    }
}
