/*
 * Dialog base that applies AutoSize-scaled sizing when it is built: it pads the window's decor
 * view by 16 dp on each side and picks the window width from portrait or landscape orientation. It
 * then reapplies AutoSize global density conversion for the top activity, and only logs a failure
 * there as a warning.
 */
package com.zenverex.emulator64.base

import android.content.Context
import android.util.Log
import android.view.ViewGroup

import androidx.core.view.updatePadding

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valranex.common.base.BaseDialog
import com.valranex.common.extension.loggerFor
import com.zenverex.tv64.R

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.utils.AutoSizeUtils

open class BaseDialogAutoSize(
    context: Context,
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    landscapeWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
) : BaseDialog(
    context,
    R.style.MyDialogStyle
) {
    init {
        val padding = AutoSizeUtils.dp2px(context, 16f)
        this.window?.decorView?.apply {
            updatePadding(
                left = padding,
                top = padding,
                right = padding,
                bottom = padding
            )
        }
        // landscapeWidth is used when ScreenUtils.isPortrait() holds, width otherwise.
        this.window?.attributes?.width = if (ScreenUtils.isPortrait()) {
            // Negative values are LayoutParams constants such as MATCH_PARENT or WRAP_CONTENT and
            // pass through unchanged; positive values are taken as dp, so 300 becomes dp2px(300).
            if (landscapeWidth < 0) landscapeWidth else AutoSizeUtils.dp2px(context, landscapeWidth.toFloat())
        } else {
            if (width < 0) width else AutoSizeUtils.dp2px(context, width.toFloat())
        }
        try {
            AutoSize.autoConvertDensityOfGlobal(ActivityUtils.getTopActivity())
        } catch (e: Exception) {
            loggerFor().log(Log.WARN, e.message)
        }
    }
}
