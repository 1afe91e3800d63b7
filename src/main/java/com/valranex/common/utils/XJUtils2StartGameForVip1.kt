/*
 * Bundles the game, archive path, core, download flag and start callback into a GameLaunchTask. It
 * then hands that task, with the id, path and core, to XJUtils2.openVipIfNeedByGameId.
 */
package com.valranex.common.utils

import com.valranex.common.db.table.DlGame

internal suspend fun startGameForVipTask(
    gameId: String,
    archivePath: String,
    emuCore: String,
    game: DlGame,
    allowDownload: Boolean,
    onStartGame: (() -> Unit)?
) {
    XJUtils2.openVipIfNeedByGameId(gameId, archivePath, emuCore,
        GameLaunchTask(game, archivePath, emuCore, allowDownload, onStartGame)
    )
}
