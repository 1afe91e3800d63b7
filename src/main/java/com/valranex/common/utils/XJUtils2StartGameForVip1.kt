package com.valranex.common.utils

import com.valranex.common.db.table.DlGame

internal suspend fun startGameForVipTask(
    appId: String,
    gameId: String,
    channel: String,
    game: DlGame,
    isVip: Boolean,
    onStartGame: (() -> Unit)?
) {
    // The launch is wrapped in a GameLaunchTask and handed to the VIP check.
    XJUtils2.openVipIfNeedByGameId(appId, gameId, channel,
        GameLaunchTask(game, gameId, channel, isVip, onStartGame)
    )
}
