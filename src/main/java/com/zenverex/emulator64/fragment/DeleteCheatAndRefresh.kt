/*
 * Deletes a cheat from storage on the IO dispatcher, then on Main drops its row and tells other
 * tabs through notifyCheatChanged.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.table.Cheat2
import com.valranex.common.utils.ChannelUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The row is removed once removeCheat returns; its result is not checked.
 */
suspend fun deleteCheatAndRefresh(
    fragment: MyCheatsFragment,
    cheat: Cheat2,
    position: Int
) {
    withContext(Dispatchers.IO) {
        ChannelUtils.channelCore.removeCheat(
            fragment.requireActivity(),
            cheat
        )
    }

    withContext(Dispatchers.Main) {
        // Both calls use position, so it must still be the cheat's index when this runs.
        fragment.getAdapter().removeAt(position)
        fragment.getAdapter().notifyItemRemoved(position)
        fragment.notifyCheatChanged()
    }
}
