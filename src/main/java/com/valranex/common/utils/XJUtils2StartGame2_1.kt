package com.valranex.common.utils

import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.LogLevel
import com.valranex.common.channel.Emulator
import com.valranex.common.db.getInstance
import com.valranex.common.extension.loggerFor
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

internal suspend fun startGameSave(
    scope: CoroutineScope,
    gameId: String,
    emuCore: String,
    mode: Int,
    emulatorClz: Emulator,
    launchArgs: String
) {
    // The game must already be in the download database. Otherwise only a warning and toast
    // happen, and nothing is cached or launched.
    val game = getInstance().dlGameDao().findGameById(gameId)
    when (game) {
        null -> {
            scope.loggerFor().log(LogLevel.WARN, "start game fail. not exist in db")
            ToastUtils.showShort(R.string.xj_please_download_game_first)
        }
        else -> {
            // Set before caching, so the cached runningGame carries the chosen core.
            game.emuCore = emuCore

            // kept in memory and serialized to disk ("se_runningGame") without expiry
            CacheDoubleStaticUtils.put("runningGame", game as Serializable)

            // Caching happens before this check, so modes 2 and 3 still record runningGame.
            when (mode) {
                2, 3 -> {
                    // nothing is launched for these modes
                }
                else -> {
                    emulatorClz.launch(game, emuCore, launchArgs)
                }
            }

        }
    }
}

/**
 * Starts [startGameSave] in a new IO scope, so the launch is not bound to any caller's lifecycle.
 */
fun startGameSaveAsync(gameId: String, emuCore: String, mode: Int, emulatorClz: Emulator, launchArgs: String?) {
    CoroutineScope(Dispatchers.IO).launch {
        startGameSave(this, gameId, emuCore, mode, emulatorClz, launchArgs ?: "")
    }
}
