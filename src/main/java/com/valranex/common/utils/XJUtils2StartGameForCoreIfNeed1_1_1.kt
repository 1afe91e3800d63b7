/*
 * Passes a downloaded-game record, id, name and success callback to the channel app's game
 * download start. The async variant launches this on the main dispatcher.
 */
package com.valranex.common.utils

import com.valranex.common.db.table.DlGame
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal suspend fun startGameForCoreIfNeed(game: DlGame, gameId: String, gameName: String, needCore: Boolean, onSuccess: (() -> Unit)?) {
    val channelApp = ChannelUtils.channelApp
    channelApp.startGameDownload(game, gameId, gameName, onSuccess)
}

/**
 * Runs [startGameForCoreIfNeed] in a new main scope once a core was chosen.
 */
fun startGameForCoreIfNeedAsync(game: DlGame, gameId: String, gameName: String, needCore: Boolean, onSuccess: (() -> Unit)?) {
    // The scope is created here and not kept, so nothing cancels it, and the work can outlive the
    // caller.
    MainScope().launch {
        startGameForCoreIfNeed(game, gameId, gameName, needCore, onSuccess)
    }
}
