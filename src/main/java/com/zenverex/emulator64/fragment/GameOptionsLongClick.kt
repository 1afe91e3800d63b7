/*
 * Forwards a long-press on a game row, with its position, to GameFragment's options dialog.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.table.DlGame

internal class GameOptionsLongClick(private val fragment: GameFragment) :
    (Int, DlGame) -> Unit {
    override fun invoke(position: Int, game: DlGame) {
        fragment.showGameOptions(position, game)
    }
}
