/*
 * Gives views a short scale animation when they gain focus, and a nudge animation when a D-pad key
 * cannot move focus any further. Every scale entry point routes to setFocusScaleListeners, which
 * installs a listener on each view. The two nudge animations are created on first use and then
 * cached, so every call shares them.
 */
package com.valranex.common.utils

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import androidx.core.view.ViewCompat
import com.valranex.common.db.AppValueSupplier

/**
 * 焦点动画工具类。
 *
 * 为视图提供统一的焦点缩放动画效果，使用 ViewCompat.animate 实现。
 */
object FocusHelper
{

    // handleDirectionalKey casts this value to Animation, so the supplier must yield an Animation
    // or that cast throws.
    private val horizontalAnimation by lazy(
            AppValueSupplier(
                    14,
            )
    )

    private val verticalAnimation by lazy(
            AppValueSupplier(
                    15,
            )
    )

    fun animateScale(view: View, scale: Float)
    {
        // Both axes animate together over 100 ms with acceleration; passing 1f returns the view to
        // its normal size.
        ViewCompat.animate(view)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(100)
                .setInterpolator(AccelerateInterpolator())
                .start()
    }

    fun scaleOnFocus(view: View, scale: Float)
    {
        setFocusScaleListeners(listOf(view), scale)
    }

    fun setFocusScale(view: View, scale: Float) = scaleOnFocus(view, scale)

    fun setFocusScaleListener(view: View, scale: Float) = scaleOnFocus(view, scale)

    // A View holds only one focus-change listener, so this replaces any listener already set; an
    // empty list does nothing.
    fun setFocusScaleListeners(views: List<View>, scale: Float)
    {
        views.forEach {

            it.setOnFocusChangeListener(FocusScaleListener(it, scale))
        }
    }

    /**
     * 方向键已无法再移动焦点时，对当前焦点视图播放提示动画并消费该按键。
     */
    fun handleDirectionalKey(keyCode: Int, view: View): Boolean
    {
        val direction = when (keyCode)
        {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> return false
        }
        // If nothing inside view has focus, the key is left unconsumed.
        val focusedView = view.findFocus().run { return@run this }
                ?: return false

        // FocusFinder needs a ViewGroup as its search root, so a plain View returns false.
        val group = (view as? ViewGroup).run { return@run this }
                ?: return false
        val next = group.run { return@run FocusFinder.getInstance().findNextFocus(this, focusedView, direction) }
        // A null result or the focused view itself means focus is at an edge. For example,
        // DPAD_LEFT on the leftmost item plays the horizontal animation and returns true, which
        // consumes the key.
        when (next)
        {
            null, focusedView ->
            {
                // Clearing first restarts the shared animation if an earlier press left it
                // running.
                focusedView.clearAnimation()
                focusedView.startAnimation(
                        when (direction)
                        {
                            View.FOCUS_UP, View.FOCUS_DOWN ->
                            {
                                verticalAnimation as Animation
                            }
                            else ->
                            {
                                horizontalAnimation as Animation
                            }
                        }
                )
                return true
            }
        }
        // Another view can take focus, so returning false lets the normal focus search move it.
        return false
    }
}
