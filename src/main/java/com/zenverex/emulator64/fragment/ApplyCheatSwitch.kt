/*
 * Applies a toggled cheat switch through ChannelUtils.channelCore and reports the outcome.
 * Two-option multi-option cheats and sid -98 cheats go to setArcadeCheat, non-multi-option cheats
 * go to updateCheat, and all others count as failed. Failed applies restore originalFlags before
 * the row is refreshed and a toast is shown.
 */
package com.zenverex.emulator64.fragment

import android.widget.Switch
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatOption2
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyCheatSwitch(isMultiOption: Boolean, cheatWithOption: CheatWithOption, cheat: Cheat2, switch: Switch, originalFlags: Int, fragment: MyCheatsFragment, position: Int) {
    // && binds tighter than ||, so a sid of -98 takes this branch even when isMultiOption is
    // false.
    val result = if (isMultiOption && cheatWithOption.options.size == 2 || cheatWithOption.cheat.sid == -98) {
        // Without options, fall back to a plain off/on pair
        val cheatOptions = cheatWithOption.run {
            if (options.isEmpty()) {
                listOf(
                    CheatOption2(0L, 0L, 0, "关闭"),
                    CheatOption2(0L, 0L, 1, "启用")
                )
            } else {
                options
            }
        }
        cheat.flags = if (switch.isChecked) 1 else 0
        // flags is 0 or 1, so checking the switch selects the option at index 1 and unchecking
        // selects index 0.
        val currentOption = cheatOptions[cheat.flags]

        // With no key that contains the code or equals "always", the result is false and nothing
        // is set.
        ChannelUtils.channelCore.getArcadeCheatKeys(fragment.requireActivity()).firstOrNull { it.contains(cheat.code) || it == "always"}?.let {
            ChannelUtils.channelCore.setArcadeCheat(fragment.requireActivity(), it, currentOption.value!!)
            true
        } ?: false
    } else if (!isMultiOption) {
        cheat.flags = if (switch.isChecked) 1 else 0
        ChannelUtils.channelCore.updateCheat(fragment.requireActivity(), cheat)
    } else {
        false
    }

    val messageRes = if (result) {
        XJUtils.list = fragment.getAdapter().items
        fragment.notifyCheatChanged()
        R.string.xj_operation_success
    } else {
        R.string.xj_operation_fail
    }

    if (!result) {
        cheat.flags = originalFlags
    }

    // This step runs after success and failure alike, so the row redraws with either the new or
    // the restored flags.
    withContext(Dispatchers.Main) {
        fragment.getAdapter().notifyItemChanged(position)
        fragment.returnSelectedCheats()
        ToastUtils.showShort(messageRes)
    }
}
