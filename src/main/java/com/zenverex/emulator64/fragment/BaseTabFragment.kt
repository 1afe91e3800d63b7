/*
 * Base class for tab fragments driven by a D-pad. While the fragment holds focus, BACK leaves the
 * tab. The configured nav key also leaves it when no focusable view lies in that direction. Other
 * keys go to FocusHelper. setNavKey keeps navKeyCode and focusDirection in step, and leaveTab
 * tells the activity through TabFocusListener.
 */
package com.zenverex.emulator64.fragment

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel
import com.valranex.common.utils.FocusHelper
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.listener.TabFocusListener

abstract class BaseTabFragment<VB : ViewBinding, VM : BaseViewModel> : BaseVMFragment<VB, VM>() {
    protected var navKeyCode = KeyEvent.KEYCODE_DPAD_UP
    protected var focusDirection = View.FOCUS_UP

    override fun onKeyDownInFragment(keyCode: Int, event: KeyEvent?): Boolean {
        // Without a focused view, every key returns false so the host can handle it.
        if (hasFocusedView()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 处理 BACK 键
                leaveTab()
                return true
            } else if (keyCode == navKeyCode) {
                val focusedView = binding.root.findFocus()
                val rootViewGroup = binding.root as? ViewGroup
                if (focusedView != null && rootViewGroup != null) {
                    val nextFocusableDown = FocusFinder.getInstance()
                        .findNextFocus(rootViewGroup, focusedView, focusDirection)

                    // Example: with the nav key set to LEFT and focus in the leftmost column, no
                    // view is found to the left, so the tab is left instead of moving focus.
                    if (nextFocusableDown == null) {
                        leaveTab()
                        return true
                    }
                } else {
                    // The key stays unhandled here, and FocusHelper is not tried.
                    return false
                }
            }
            // 直接调用 FocusHelper 处理方向键
            if (FocusHelper.handleDirectionalKey(keyCode, binding.root)) {
                return true
            }
        }
        return false
    }

    open fun leaveTab() {
        // Does nothing if the activity does not implement TabFocusListener.
        val viewPagerListener = activity as? TabFocusListener
        viewPagerListener?.onTabUnselected()
    }

    /**
     * 设置导航键码
     *
     * @param keyCode 导航键码
     */
    fun setNavKey(keyCode: Int) {
        navKeyCode = keyCode
        // Any other key code is kept as navKeyCode but searches upward.
        focusDirection = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            else -> View.FOCUS_UP
        }
    }
}
