package com.zenverex.emulator64.fragment

import android.util.Log
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.utils.XJUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes the cheat's current flags to setArcadeCheat for the first key that matches. The row is
 * refreshed only when that happens.
 */
suspend fun applyCheatWithOption(
    cheatWithOption: CheatWithOption,
    fragment: MyCheatsFragment,
    position: Int,
    cheat: Cheat2,
) {
    val success = withContext(Dispatchers.IO) {
        ChannelUtils.channelCore.getArcadeCheatKeys(fragment.requireActivity())
            .firstOrNull {
                it.contains(cheat.code)
                        || it == "always"
            }
            .also { logger().log(Log.DEBUG, "key. $it") }
            ?.let {
                // When this returns true, setArcadeCheat is skipped and the result counts as not
                // applied.
                val vip = XJUtils2.ensureLoggedInAndVip(null)
                if (!vip) {
                    ChannelUtils.channelCore.setArcadeCheat(
                        fragment.requireActivity(),
                        it,
                        cheatWithOption.cheat.flags
                    )
                }
                !vip
            }
            ?: false
    }

    // On failure nothing is redrawn and no message is shown.
    if (success) {
        XJUtils.list = fragment.getAdapter().items

        withContext(Dispatchers.Main) {
            fragment.getAdapter().notifyItemChanged(position)
            fragment.returnSelectedCheats()
        }
    }
}
