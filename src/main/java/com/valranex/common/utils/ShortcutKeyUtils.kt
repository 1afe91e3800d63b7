/*
 * Detects key combinations by recording each key release in the shared recentKeys list and
 * matching the latest keycodes against every registered listener. KeyCallback wraps a window
 * callback: it updates that list, fires any listener that matches, then always forwards the event
 * unchanged.
 */
package com.valranex.common.utils

import android.os.SystemClock
import android.view.KeyEvent
import android.view.Window

object ShortcutKeyUtils {

    class KeyCallback(
        val delegate: Window.Callback
    ) : Window.Callback by delegate {

        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_UP) {
                // 和上一次事件间隔超过阈值则清空
                val lastTime = recentKeys.lastOrNull()?.second ?: 0L
                val now = SystemClock.uptimeMillis()
                // Releases at 100 and 400 ms are kept because the gap is 300, but a release at
                // 1000 ms (gap 600) clears them first.
                if (now - lastTime > 500L) {
                    recentKeys.clear()
                }
                // 添加新事件
                recentKeys.add(event.keyCode to now)
                // 检查是否匹配某组合键
                listeners.forEach { listener ->
                    if (recentKeys.size >= listener.keys.size) {
                        val recentKeyCodes = recentKeys.takeLast(listener.keys.size)
                            .map { it.first }
                        // Order counts, so keys [A, B] do not match A released after B.
                        if (recentKeyCodes == listener.keys) {
                            listener.onShortcutTriggered(listener.keys)
                            // Emptying here means later listeners in this pass cannot match the
                            // same keys.
                            recentKeys.clear() // 触发后清空
                        }
                    }
                }
            }
            return delegate.dispatchKeyEvent(event) // 不拦截
        }
    }

    val listeners = mutableSetOf<ShortcutListener>()
    val recentKeys = mutableListOf<Pair<Int, Long>>() // 收集 keycode + 时间戳

    /**
     * 监听组合键
     */
    abstract class ShortcutListener(val keys: List<Int>) {
        abstract fun onShortcutTriggered(pressedKeys: List<Int>)
    }
}
