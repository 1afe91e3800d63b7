package com.valranex.common.utils

import com.valranex.common.db.table.DlGame

/**
 * Download and start are handed to the channel app, with onSuccess passed through.
 */
private suspend fun startGameForCoreIfNeed(game: DlGame, gameId: String, gameName: String, needCore: Boolean, onSuccess: () -> Unit) {
    val channelApp = ChannelUtils.channelApp
    channelApp.startGameDownload(game, gameId, gameName, onSuccess)
}
