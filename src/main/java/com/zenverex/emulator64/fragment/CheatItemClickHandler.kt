/*
 * Dispatches a row of a cheat's action menu by its title. Open starts CheatsOpActivity for the
 * game's emulator, while delete and share each show a confirm dialog whose CheatConfirmCallback
 * does the work.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import com.valranex.common.db.table.Cheat2
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.activities.CheatsOpActivity
import com.zenverex.tv64.R

class CheatItemClickHandler(
    private val openLabel: String,
    private val fragment: MyCheatsFragment,
    private val cheat: Cheat2,
    private val deleteLabel: String,
    private val position: Int,
    private val shareLabel: String
) : Function2<String, Int, Unit> {

    override fun invoke(title: String, index: Int) {
        // Titles are checked against the labels in order, so if two labels were equal only the
        // first branch would run; an unmatched title does nothing.
        when (title) {
            openLabel -> {
                CheatsOpActivity.start(
                    fragment.requireActivity(),
                    fragment.getGame().emuId!!,
                    cheat
                )
            }
            deleteLabel -> {
                fragment.loggerFor().log(Log.DEBUG, "onItemDeleteClick() called with: item = ${cheat.description}, position = $position")
                val confirmMsg = fragment.getString(R.string.xj_confirm_delete_param, cheat.description)
                // Type 1 makes CheatConfirmCallback delete; share below passes 0, which needs a
                // login and uploads.
                val confirmCallback = CheatConfirmCallback(fragment, cheat, position, 1)
                ChannelUtils.channelView.confirmDialog(confirmMsg, confirmCallback)
            }
            shareLabel -> {
                val shareMsg = fragment.getString(R.string.xj_confirm_share_cheat_param, cheat.description)
                val shareCallback = CheatConfirmCallback(fragment, cheat, position, 0)
                ChannelUtils.channelView.confirmDialog(shareMsg, shareCallback)
            }
        }
    }
}
