package com.valranex.dralanix.emulators

import com.valranex.common.db.table.DlGame
import kotlinx.coroutines.coroutineScope

/**
 * Arcade games: the fbneo core needs the shared cheat pack, which is fetched or refreshed before
 * the game starts.
 */
class ArcadeEmulator(emuId: Int) : CommonEmulator(emuId) {
    override suspend fun startGame(game: DlGame, emuCore: String?, archivePath: String?) {
        if (emuCore == "fbneo") {
            coroutineScope { dlCheats() }
        }
        super.startGame(game, emuCore, archivePath)
    }
}
