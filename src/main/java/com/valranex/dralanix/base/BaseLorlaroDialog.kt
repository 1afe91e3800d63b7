/*
 * Base dialog created on the top activity, with key handling that mirrors BaseLorlaroActivity.
 * Keys are passed through JoyStickManager2.remapKeyEvent, and a changed event is dispatched again
 * to the top activity on the main thread and reported as handled. Otherwise the Dialog default
 * decides. show() converts AutoSize density for the top activity before showing.
 */
package com.valranex.dralanix.base

import android.app.Dialog
import android.view.KeyEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ChannelUtils
import me.jessyan.autosize.AutoSize

/**
 * The dialog is tied to whichever activity is on top when the subclass is constructed, not when it
 * is shown.
 */
open class BaseLorlaroDialog protected constructor() : Dialog(ActivityUtils.getTopActivity()) {
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val newEvent = JoyStickManager2.remapKeyEvent(event)
        // For example, a remapped key-down returns true without calling the Dialog default, while
        // an unchanged one returns whatever the default returns.
        if (!newEvent.equals(event)) {
            // Re-dispatch the remapped key event on the main thread
            ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(newEvent) }
        } else if (!super.onKeyDown(keyCode, event)) {
            return false
        }
        return true
    }

    final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val newEvent = JoyStickManager2.remapKeyEvent(event)
        if (!newEvent.equals(event)) {
            ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(newEvent) }
        } else if (!super.onKeyUp(keyCode, event)) {
            return false
        }
        return true
    }

    final override fun show() {
        ChannelUtils.channelApp
        // Density is converted right before super.show, so the dialog is laid out with AutoSize
        // scaling for the current top activity.
        AutoSize.autoConvertDensityOfGlobal(ActivityUtils.getTopActivity())
        super.show()
    }
}
