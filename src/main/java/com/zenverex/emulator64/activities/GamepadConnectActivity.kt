/*
 * Shows which gamepad sits in each of four player slots, plus a QR code carrying a local IP
 * address for connecting a remote gamepad; the gamepad server is started when content is ready.
 * Joystick-change events from EventBus redraw the slots from JoyStickManager2.joySticks. Key
 * handling shares buttonMask between onKeyDown and onKeyUp. Normally only navigation keys reach
 * default handling. Releasing START or SELECT while both are held, or releasing MENU, enters a
 * test mode that turns off key remapping and highlights the pressing controller's slot and
 * on-screen button, and the same gesture in that mode closes the screen.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.loggerFor
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.gamepad.VGamepadServer
import com.valranex.common.utils.Events
import com.valranex.common.utils.ViewUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityGamepadConnectBinding
import com.zenverex.tv64.R
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GamepadConnectActivity : BaseActivity<ActivityGamepadConnectBinding>() {
    /**
     * False during normal navigation; true in the button test mode that onKeyUp enters.
     */
    private var selectionMode: Boolean = false

    // Held SELECT (bit 0) and START (bit 1); releasing while both are held toggles selection mode
    private var buttonMask = 0

    /**
     * Delivered on the main thread because the handler changes views, and received only while
     * registered, between onAfterCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoySticksChanged(ignore: Events.JoySticksChanged) {
        refreshConnectionStatus()
    }

    /**
     * In normal mode these keys go to default handling: the D-pad, Y, A, B, BACK and ENTER. Every
     * other key, including X, SELECT, START and the shoulder buttons, is swallowed.
     */
    private fun isGamepadKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_BUTTON_Y
                || keyCode == KeyEvent.KEYCODE_BUTTON_A
                || keyCode == KeyEvent.KEYCODE_BUTTON_B
                || keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_ENTER
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        loggerFor().log(
            Log.INFO,
            "GamepadConnectActivity onKeyDown ${keyCode}. $event"
        )

        // The mask is updated before the mode check, so the SELECT+START combo is tracked in both
        // modes. Any other key ORs in 0 and leaves the mask unchanged.
        buttonMask = buttonMask or when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_SELECT -> 0x1
            KeyEvent.KEYCODE_BUTTON_START -> 0x2
            else -> 0
        }
        if (!selectionMode) {
            return if (isGamepadKey(keyCode)) {
                super.onKeyDown(keyCode, event)
            } else {
                true
            }
        }
        // Maps the event's device to a player slot by its position in joySticks. A result of -1
        // means the key came from a device not in that list, so the key is consumed without any
        // highlight.
        val index = JoyStickManager2.joySticks.indexOfFirst {
            it?.id == event.deviceId
        }
        if (index == -1) {
            return true
        }

        val views = mapOf(
            0 to listOf(binding.cvGamepad1, binding.viewStatus1, binding.tvGamepadName1),
            1 to listOf(binding.cvGamepad2, binding.viewStatus2, binding.tvGamepadName2),
            2 to listOf(binding.cvGamepad3, binding.viewStatus3, binding.tvGamepadName3),
            3 to listOf(binding.cvGamepad4, binding.viewStatus4, binding.tvGamepadName4),
        )

        // Only the pressing controller's card, status view and name are selected; an index above 3
        // leaves all four slots deselected.
        views.forEach { (playerIndex, views) ->
            views.forEach { view ->
                view.isSelected = index == playerIndex
            }
        }

        // The matching on-screen button stays highlighted until onKeyUp clears it.
        if (keyViews.containsKey(keyCode)) {
            keyViews[keyCode]?.isSelected = true
        }
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        loggerFor().log(
            Log.INFO,
            "GamepadConnectActivity onKeyUp ${keyCode}. $event"
        )

        // Captured before clearing, so the combo check still sees both bits. SELECT down gives 1
        // and START down gives 3. Releasing START then sees 3 and toggles, leaving 1. Releasing
        // SELECT afterwards sees 1 and does nothing.
        val oldButtonMask = buttonMask

        // inv() of the key's bit clears only that bit. For any other key, inv(0) is all ones, so
        // the mask is unchanged.
        buttonMask = buttonMask and when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_SELECT -> 0x1
            KeyEvent.KEYCODE_BUTTON_START -> 0x2
            else -> 0
        }.inv()

        if (oldButtonMask == 0x3 || keyCode == KeyEvent.KEYCODE_MENU) {
            if (selectionMode) {
                JoyStickManager2.keyRemapEnabled = true
                finish()
            } else {
                // Entering test mode switches remapping off and takes focus away from the toolbar
                // and the focused view, so D-pad presses highlight buttons instead of moving
                // focus.
                selectionMode = true
                JoyStickManager2.keyRemapEnabled = false
                binding.tb.isFocusable = false
                binding.tb.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                binding.root.findFocus()?.isFocusable = false
                binding.tvTip.text = getString(R.string.xj_press_to_exit)
                binding.tvTip.setTextColor(ContextCompat.getColor(this, R.color.xj_color_success))
            }
        } else {
            if (!selectionMode) {
                return if (isGamepadKey(keyCode)) {
                    super.onKeyUp(keyCode, event)
                } else {
                    true
                }
            }
            if (keyViews.containsKey(keyCode)) {
                keyViews[keyCode]?.isSelected = false
            }
        }
        return true
    }

    /**
     * Lazy, so the bindings are read on first access, after inflation. Keys missing from this map
     * highlight nothing.
     */
    private val keyViews: Map<Int, AppCompatTextView> by lazy {
        mapOf(
            KeyEvent.KEYCODE_DPAD_UP to binding.btnUp,
            KeyEvent.KEYCODE_DPAD_DOWN to binding.btnDown,
            KeyEvent.KEYCODE_DPAD_LEFT to binding.btnLeft,
            KeyEvent.KEYCODE_DPAD_RIGHT to binding.btnRight,
            KeyEvent.KEYCODE_BUTTON_L1 to binding.btnL1,
            KeyEvent.KEYCODE_BUTTON_L2 to binding.btnL2,
            KeyEvent.KEYCODE_BUTTON_R1 to binding.btnR1,
            KeyEvent.KEYCODE_BUTTON_R2 to binding.btnR2,
            KeyEvent.KEYCODE_BUTTON_X to binding.btnX,
            KeyEvent.KEYCODE_BUTTON_Y to binding.btnY,
            KeyEvent.KEYCODE_BUTTON_A to binding.btnA,
            KeyEvent.KEYCODE_BUTTON_B to binding.btnB,
            KeyEvent.KEYCODE_BUTTON_SELECT to binding.btnSelect,
            KeyEvent.KEYCODE_BUTTON_START to binding.btnStart,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Ensures remapping is not left off if the screen stops while still in test mode.
     */
    override fun onStop() {
        super.onStop()
        JoyStickManager2.keyRemapEnabled = true
    }

    override fun inflateBinding(): ActivityGamepadConnectBinding {
        return ActivityGamepadConnectBinding.inflate(layoutInflater)
    }

    override fun onContentReady() {
        // Without a top view, the virtual gamepad server is never started and only a toast is
        // shown.
        if (ViewUtils2.topView == null) {
            loggerFor().e("not support remote gamepad")
            ToastUtils.showLong(R.string.xj_remote_gamepad_unsupported)
            return
        }
        // start() reports success as a Boolean. On failure only a toast appears, and the QR code
        // and slots are still displayed.
        val vgPort = VGamepadServer.start()
        if (!vgPort) {
            loggerFor().e("virtual gamepad server start fail")
            ToastUtils.showLong(getString(R.string.xj_virtual_gamepad_init_failed))
        } else {
            loggerFor().log(Log.INFO, "remote gamepad server start ok")
        }
    }

    val ipAddresses: List<String> by lazy { XJUtils2.localIpAddresses }

    var ipIndex: Int = 0

    override fun onAfterCreate() {
        EventBus.getDefault().register(this)
        // Posted so that ivQr has been laid out, because its height is used as the QR bitmap size.
        binding.ivQr.post {
            updateQrCode()
        }

        refreshConnectionStatus()

        binding.tb.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_mapping -> {
                    val intent = Intent(this, ButtonMappingActivity::class.java)
                    startActivity(intent)
                }
            }
            true
        }
        binding.btnSortGamepad.setDebouncedClickListener(1000) {
            val intent = Intent(this, GamepadManagerActivity::class.java)
            startActivity(intent)
        }
        // Mapping first asks for the player slot and the emulator (GamepadConnectLazyProvider 1).
        binding.btnMapping.setDebouncedClickListener(1000, GamepadConnectClickListener(this, 1))
        binding.tvRefreshIp.setDebouncedClickListener(1000) {
            // Cycles through the addresses; with 3 addresses, ipIndex goes 0, 1, 2, 0. The button
            // is visible only when there are two or more addresses.
            ipIndex = (ipIndex + 1).mod(ipAddresses.size)
            updateQrCode()
        }

        binding.tvRefreshIp.isVisible = ipAddresses.size > 1
    }

    fun updateQrCode() {
        // Also returns early when no local address was found, because ipIndex 0 is then out of
        // range.
        if (ipIndex < 0 || ipIndex >= ipAddresses.size) {
            return
        }
        val ip = ipAddresses[ipIndex]
        // The address is URL-encoded before it goes into the query string along with the port and
        // the app language.
        val encoded = URLEncoder.encode(ip, "UTF-8")
        val url =
            "http://client.example/archive/tv_joy.html?ip=$encoded&port=20241&lang=${XJUtils2.getAppLanguage()}"
        val size = binding.ivQr.height
        val bitmap = XJUtils2.createQrCode(size, size, url)
        binding.ivQr.setImageBitmap(bitmap)
        binding.tvIp.text = ip
    }

    private fun refreshConnectionStatus() {
        val views = mapOf(
            0 to listOf(binding.cvGamepad1, binding.viewStatus1, binding.tvGamepadName1),
            1 to listOf(binding.cvGamepad2, binding.viewStatus2, binding.tvGamepadName2),
            2 to listOf(binding.cvGamepad3, binding.viewStatus3, binding.tvGamepadName3),
            3 to listOf(binding.cvGamepad4, binding.viewStatus4, binding.tvGamepadName4),
        )

        // Slot i shows joySticks[i]. Its three views are enabled only when a gamepad is present
        // there, and the name view, views[2], shows the gamepad's name or the not-connected text.
        views.forEach { (playerIndex, views) ->
            val gamepad = JoyStickManager2.joySticks[playerIndex]
            views.forEach { view ->
                view.isEnabled = gamepad != null
            }
            (views[2] as TextView).text = gamepad?.name ?: getString(R.string.xj_not_connected)
        }
    }

    companion object {

        const val DEFAULT_CODE = 0
    }
}
