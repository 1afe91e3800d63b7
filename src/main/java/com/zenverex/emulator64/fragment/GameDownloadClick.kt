/*
 * Launches a tapped downloaded game by its id, then resets the fragment's focus to item 0 and
 * schedules FragmentScrollTask after 500 ms.
 */
package com.zenverex.emulator64.fragment

import com.blankj.utilcode.util.ViewUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.ChannelUtils

internal class GameDownloadClick(private val fragment: GameFragment) : (DlGame) -> Unit {
    override fun invoke(info: DlGame) {
        ChannelUtils.channelApp.launchGame(info.gameId)

        fragment.focusPosition = 0
        ViewUtils.runOnUiThreadDelayed(FragmentScrollTask(fragment, 0), 500)
    }
}
