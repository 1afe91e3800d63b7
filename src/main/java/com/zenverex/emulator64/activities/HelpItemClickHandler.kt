/*
 * Turns a help item click into a dialog: type 1 opens a web dialog, type 2 a video dialog, and any
 * other type none. The dialog is stored on the activity so it can be dismissed there later.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.entities.v1.HelpItem
import com.zenverex.emulator64.dialogs.VideoDialog
import com.zenverex.emulator64.dialogs.WebDialog

internal class HelpItemClickHandler(private val activity: HelpActivity) :
    (HelpItem) -> Unit {
    override fun invoke(item: HelpItem) {
        activity.dialog = when (item.type) {
            1 -> WebDialog(activity, item.title!!, item.url!!)
            2 -> VideoDialog(activity, item.title!!, item.url!!)
            else -> null
        }
        activity.dialog?.show()
    }
}
