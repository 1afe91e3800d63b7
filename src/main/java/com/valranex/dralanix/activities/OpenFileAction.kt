package com.valranex.dralanix.activities

import android.app.Activity
import android.content.Intent
import java.io.File

/** The older stage select's open: the stage file goes back to the core as command 19 and the menu closes (kind 3, the only one built). */
class OpenFileAction(val activity: SelectStageAutoSizeActivity, val file: File, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.hideLoading()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("cmd", 19).putExtra("file", file.absolutePath).putExtra("closeMenu", true))
        activity.finish()
    }
}
