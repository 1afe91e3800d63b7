/*
 * Base activity that sets a lazily created ViewBinding as its content, wires iv_back and tb to
 * finish, and reapplies immersive system bars on every resume. Each key event first goes through
 * JoyStickManager2.remapKeyEvent. If that returns a different event object, the new event is
 * dispatched to the top activity on the main thread and the original is consumed. A key-down that
 * is not remapped goes to FocusHelper for directional keys before the default handling. onCreate
 * calls onPreInit and then initViews only when isInitEnabled returns true.
 */
package com.valranex.dralanix.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.base.IBase
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.FocusHelper
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.tv64.R

abstract class BaseLorlaroActivity<VB : ViewBinding> : AppCompatActivity(), IBase {
    val bindingLazy: Lazy<VB> = lazy { createBinding() }

    @Suppress("UNCHECKED_CAST")
    val binding: VB
        get() = bindingLazy.value as VB

    abstract fun createBinding(): VB

    /**
     * This returns immersionEnabled, which is always true, so a subclass turns off the onPreInit
     * and initViews calls by overriding this method.
     */
    open fun isInitEnabled() = immersionEnabled

    /**
     * This method and both showTip overloads are final no-ops, so tips requested through IBase do
     * nothing in these activities.
     */
    final override fun hideTip() = Unit

    open fun onPreInit() = Unit

    open fun initViews() = Unit

    final override fun showTip(msg: String, autoDismiss: Boolean, dismissListener: DialogInterface.OnDismissListener?) {}

    final override fun showTip(dismissTime: Int, showAuto: Boolean, dismissListener: DialogInterface.OnDismissListener?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        findViewById<View>(R.id.iv_back)?.setDebouncedClickListener(1000L) { finish() }
        // Only the rv container is made unfocusable, so the list view itself does not take focus.
        findViewById<View>(R.id.rv)?.isFocusable = false
        findViewById<Toolbar>(R.id.tb)?.setNavigationOnClickListener { finish() }
        // This is set on JoyStickManager2 itself each time any subclass is created.
        JoyStickManager2.keyRemapEnabled = true
        if (isInitEnabled()) {
            onPreInit()
            initViews()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val newEvent = JoyStickManager2.remapKeyEvent(event)
        // This is an identity check: only a different instance counts as remapped, and an
        // unchanged event falls through to FocusHelper.
        val eventOverridden = newEvent !== event
        if (eventOverridden) {
            // Re-dispatch the remapped key event on the main thread
            ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(newEvent) }
        }
        // A remapped key-down is always consumed, so neither FocusHelper nor the default handling
        // sees the original event.
        if (eventOverridden) return true
        if (FocusHelper.handleDirectionalKey(keyCode, binding.root)) return true
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Key-up follows the same remap path but has no directional FocusHelper step.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val newEvent = JoyStickManager2.remapKeyEvent(event)
        val eventOverridden = newEvent !== event
        if (eventOverridden) {
            ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(newEvent) }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    val immersionEnabled: Boolean = true
    open fun setupImmersionBar() {
        // The calls before init() only configure the builder; init() then applies the colours and
        // the hidden navigation bar together.
        ImmersionBar.with(this).run {
            fitsSystemWindows(true)
            statusBarColorInt(ContextCompat.getColor(this@BaseLorlaroActivity, R.color.xj_color_background))
            navigationBarColorInt(ContextCompat.getColor(this@BaseLorlaroActivity, R.color.xj_color_background))
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            init()
        }
    }

    /**
     * This is final, so every subclass reapplies the bar settings each time it returns to the
     * foreground.
     */
    final override fun onResume() {
        super.onResume()
        setupImmersionBar()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
