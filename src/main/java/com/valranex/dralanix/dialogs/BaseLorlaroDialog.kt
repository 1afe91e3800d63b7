/*
 * Base dialog that, on every show, re-applies global density adaptation against the top activity,
 * then centers the window at full width with equal horizontal padding before BaseDialog's show
 * runs.
 */
package com.valranex.dralanix.dialogs

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valranex.common.base.BaseDialog
import com.valranex.common.utils.ChannelUtils
import me.jessyan.autosize.AutoSize

open class BaseLorlaroDialog(context: Context, themeResId: Int) : BaseDialog(context, themeResId) {

    /**
     * Every subclass gets this centered, full-width layout each time it is shown; overrides must
     * call super.show().
     */
    override fun show() {
        ChannelUtils.channelApp::class.java
        // Density is reset before layout values are computed, so the dp conversions below use the
        // adapted density.
        AutoSize.autoConvertDensityOfGlobal(ActivityUtils.getTopActivity())

        // Each side gets twice 16dp, e.g. 64px per side at density 2.0.
        val margin = (SizeUtils.dp2px(16f) * 2)
        window?.apply {
            attributes.gravity = Gravity.CENTER
            decorView.setPadding(margin, 0, margin, 0)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The window attributes are set first so that this show call applies them.
        super.show()
    }

}
