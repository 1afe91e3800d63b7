/*
 * Lists every game controller the user can manage, in a recycler with a per-item options menu. The
 * list merges the joysticks JoyStickManager2 already holds with input devices it does not track
 * yet but would accept. Each entry gets a port and a blacklist flag. Pressing MENU on a focused
 * row opens a ListDialog whose two options are enabled or disabled by the item's state.
 */
package com.zenverex.emulator64.activities

import android.view.InputDevice
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.base.BaseViewModel
import com.valranex.common.extension.findFocusedPosition
import com.valranex.common.gamepad.JoyStick2
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.ConfigIndexHolder
import com.zenverex.emulator64.adapter.GamepadManagerAdapter
import com.zenverex.emulator64.base.BaseRecyclerViewActivity
import com.zenverex.emulator64.dialogs.ListDialog
import com.zenverex.emulator64.entities.GamepadManagerItem
import com.zenverex.emulator64.extension.setAdapterWithState
import com.zenverex.tv64.R

class GamepadManagerActivity : BaseRecyclerViewActivity<BaseViewModel>() {

    private val adapter: GamepadManagerAdapter by lazy { GamepadManagerAdapter() }

    override fun onContentReady() {
        loadGamepads()
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
        binding.tb.title = getString(R.string.xj_joystick_manage)
        bindAdapter(adapter)
        adapter.indexHolder = ConfigIndexHolder(14)
        adapter.onItemClick = ActionClickListener(3, this)
        pageIndicatorItem.value?.isVisible = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Without a focused row, MENU is reported as unhandled, so it is not passed to super
            // either.
            val position = binding.rv.findFocusedPosition()
            if (position == RecyclerView.NO_POSITION) return false

            val item = adapter.getItem(position)
            showItemMenu(item ?: return false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun showItemMenu(item: GamepadManagerItem) {
        // Blacklist membership is matched by device descriptor rather than by id.
        val blacklisted =
            item.joyStick2.descriptor in MMKVUtils2.getGamepadBlacklist2().map { it.descriptor }
        val options = arrayListOf(
            getString(if (blacklisted) R.string.xj_unblack else R.string.xj_black),
            getString(R.string.xj_adjust_gamepad_order) + if (item.port == null) "" else "(${
                getString(
                    R.string.xj_gamepad_number_param,
                    item.port + 1
                )
            })"
        )
        ListDialog(
            this,
            getString(R.string.xj_options),
            options,
            onItemClicked = GamepadItemAction(
                getString(if (blacklisted) R.string.xj_unblack else R.string.xj_black),
                this,
                item,
                blacklisted,
                getString(R.string.xj_adjust_gamepad_order) + if (item.port == null) "" else "(${
                    getString(
                        R.string.xj_gamepad_number_param,
                        item.port + 1
                    )
                })"
            )
        ).apply {
            // The first option (black/unblack) is enabled only for joysticks with a non-negative
            // id.
            setItemEnabled(
                0,
                item.joyStick2.id >= 0,
                true
            )
            // Order adjustment is disabled while the pad is blacklisted.
            setItemEnabled(
                1,
                !blacklisted,
                true
            )
        }.show()
    }

    fun loadGamepads() {
        // Maps each known joystick id to its slot index in JoyStickManager2.joySticks, with null
        // slots skipped but still counted. For example, [A(id 7), null, B(id 9)] gives {7→0, 9→2},
        // so B's port is 2.
        val gamePadMap = JoyStickManager2.joySticks.mapIndexedNotNull { index, joyStick ->
            joyStick?.let { it.id to index }
        }.toMap()
        val joySticks = JoyStickManager2.joySticks.filterNotNull()
        val allDevices = InputDevice.getDeviceIds()

        // Input devices the manager does not know yet
        val additionalJoySticks: List<JoyStick2> = allDevices
            .filter { id ->
                !gamePadMap.containsKey(id)
            }
            .mapNotNull {
                // getDevice can return null for a device id that no longer resolves. Such ids, and
                // devices rejected by shouldAddDevice, are dropped.
                InputDevice.getDevice(it)?.takeIf { device -> JoyStickManager2.shouldAddDevice(device) }
                    ?.let { device -> JoyStickManager2.createJoyStick(device) }
            }


        // Known joysticks come first and extra devices follow. The port comes from gamePadMap, so
        // an item whose id is not in the map gets a null port.
        val mergedList = (joySticks + additionalJoySticks).map { joyStick ->
            GamepadManagerItem(
                name = joyStick.name,
                port = gamePadMap[joyStick.id],
                isBlack = joyStick.descriptor in MMKVUtils2.getGamepadBlacklist2()
                    .map { it.descriptor },
                joyStick2 = joyStick
            )
        }

        adapter.setAdapterWithState(mergedList, null)
    }
}
