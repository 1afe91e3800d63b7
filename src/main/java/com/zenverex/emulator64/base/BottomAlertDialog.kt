/*
 * Wraps AlertDialog.Builder so that created dialogs sit at the bottom of the screen, span its full
 * width and have 16 dp padding on every side.
 */
package com.zenverex.emulator64.base

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import me.jessyan.autosize.utils.AutoSizeUtils

class BottomAlertDialog {

    class Builder protected constructor(context: Context) : AlertDialog.Builder(context) {

        public override fun create(): AlertDialog {
            return super.create()
                .also { dialog -> dialog.window?.apply {
                    attributes.gravity = Gravity.BOTTOM
                    // The 16 dp is converted to pixels for the current screen, and the same value
                    // is used on all four sides.
                    val padding = AutoSizeUtils.dp2px(context, 16f)
                    decorView.setPadding(padding, padding, padding, padding)
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                }}
        }
    }
}
