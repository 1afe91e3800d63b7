/*
 * Acts on a choice from a downloaded game's menu. Choice 0 resets the game's emulator core and
 * clears its emuCore field. Choice 1 asks for confirmation before uninstalling the game at the
 * given list position.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

class GameUninstallHandler(
    private val game: DlGame,
    private val fragment: GameFragment,
    private val position: Int,
) : (Int, String) -> Unit {
    override fun invoke(
        index: Int,
        view: String,
    ) {
        when (index) {
            0 -> {
                val game = game as IGameInfo
                XJUtils.resetCore(game)
                game.emuCore = null
            }
            1 -> {
                val msg =
                    fragment.getString(
                        R.string.xj_confirm_uninstall_param,
                        game.gameName,
                    )
                val channelView = ChannelUtils.channelView
                // The item is removed only in UninstallConfirmCallback, once the dialog is
                // confirmed.
                channelView.confirmDialog(msg, UninstallConfirmCallback(fragment, position))
            }
        }
    }
}
