/*
 * Launches a saved game as a callable task, taking one of two paths chosen by the constructor
 * used. The DlGame path starts the game at once when an archive path is given and passes the
 * channel sign check. Otherwise it hands the game to a choice dialog on the UI thread. The
 * core-name path reloads the game from the database and stops with a toast or a download prompt
 * when the game is unsupported or missing. It starts the rest on a background coroutine.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.LogLevel
import com.valranex.common.Emu
import com.valranex.common.db.getInstance
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.loggerFor
import com.valranex.common.utils.coroutine.Coroutine
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R
import java.io.Serializable

// state 0 carries a DlGame as payload, state 1 the emu core name
class GameLaunchTask private constructor(
    private val state: Int,
    private val payload: Serializable,
    private val gameId: String,
    private val archivePath: String?,
    private val allowDownload: Boolean,
    private val callback: (() -> Unit)?,
) : (() -> Unit) {

    /**
     * Builds a task for the direct path; invoke() casts the payload back to DlGame.
     */
    constructor(game: DlGame, gameId: String, archivePath: String?, allowDownload: Boolean, callback: (() -> Unit)?) : this(
        0,
        game,
        gameId,
        archivePath,
        allowDownload,
        callback
    )

    /**
     * Builds a task for the core-name path; the core name travels as the payload, and gameId is
     * looked up again in the database when the task runs.
     */
    constructor(gameId: String, archivePath: String?, emuCore: String, allowDownload: Boolean, callback: (() -> Unit)?) : this(
        1,
        emuCore,
        gameId,
        archivePath,
        allowDownload,
        callback
    )

    /**
     * Any state other than 0 takes the core-name path, so the cast relies on the constructor that
     * set the state.
     */
    override fun invoke() {
        when (state) {
            0 -> launchGame(payload as DlGame)
            else -> launchForVip(payload as String)
        }
    }

    private fun launchGame(game: DlGame) {
        // With no archive path the sign check is skipped, and the user always gets the choice
        // dialog.
        if (archivePath != null) {
            val channelCore = ChannelUtils.channelCore
            // Emu.fromId must resolve the game's emuId, or the !! below throws before any check
            // runs.
            val emu = Emu.fromId(game.emuId)
            if (channelCore.checkSign(emu!!.code, archivePath)) {
                // The archive path is written as the stored emu core only when none is recorded,
                // so an existing value is kept.
                if(game.emuCore == null){
                    getInstance().dlGameDao().updateEmuCore(game.gameId, archivePath)
                }
                XJUtils2.startGame(game.gameId, game.emuId!!, archivePath, gameId)
                // The callback runs here only on a direct start; on the dialog path it is handed
                // to ShowChoiceRunnable instead.
                callback?.invoke()
                return
            }
        }
        // Reached when the archive path is null or fails the sign check; the dialog has to be
        // posted to the UI thread.
        ThreadUtils.runOnUiThread(ShowChoiceRunnable(game, gameId, allowDownload, callback))
    }

    private fun launchForVip(emuCore: String) {
        XJUtils.list = null
        loggerFor(XJUtils2).log(
            LogLevel.INFO,
            "startGameForVip: gameId = $gameId, archivePath = $archivePath, emuCore = $emuCore"
        )
        // The row is read again here, so a game deleted since the task was built ends the launch
        // with a toast.
        val storedGame: DlGame? = getInstance().dlGameDao().getGameById(gameId)
        val game: DlGame? = if (storedGame == null) {
            ToastUtils.showShort(R.string.xj_game_file_not_exist)
            loggerFor(XJUtils2).log(LogLevel.WARN, "gameId not exist in db")
            null
        } else if (storedGame.emuId == com.valranex.common.Emu.DC.id && PathUtils2.abi.value == "armeabi-v7a") {
            ToastUtils.showShort(R.string.xj_not_support_dc_32bit_desc)
            null
        } else {
            val downloadCallback = GameMissingHandler(2)
            val notExist = if (storedGame.emuId != Emu.APK.id) {
                // Non-APK games count as present only when the file at their game path exists.
                !FileUtils.isFileExists(Game2Utils.getGamePath(storedGame))
            } else if (!AppUtils.isAppInstalled(storedGame.filename)) {
                // an APK game counts as present when its package is installed or an .apk is in its save dir
                val noApk = FileUtils.listFilesInDir(storedGame.saveDir).none {
                    it.extension.lowercase() == "apk"
                }
                if (noApk) {
                    loggerFor(Game2Utils).log(LogLevel.INFO, "apk ${storedGame.filename} not install")
                }
                noApk
            } else {
                false
            }
            // A missing game shows a confirm dialog whose listener gets the row and a download
            // handler, and the launch ends here with game set to null.
            if (notExist) {
                loggerFor(Game2Utils).log(LogLevel.WARN, "game not exist. ${storedGame.filename}")
                val message = StringUtils.getString(R.string.xj_tip_download_if_not_exist_game, storedGame.gameName)
                val confirm = StringUtils.getString(R.string.xj_confirm)
                ChannelUtils.channelView.confirmDialog(
                    storedGame.gameName,
                    message,
                    confirm,
                    null,
                    ConfirmDeleteListener(storedGame, downloadCallback, 2)
                )
                null
            } else {
                storedGame
            }
        }

        // game is non-null only when the row exists, the game is supported and its files are
        // present.
        if (game != null) {
            if (game.emuId != Emu.APK.id) {
                Coroutine.launch {
                    // Emulated games finish starting in startGameForVipTask on the IO dispatcher,
                    // which also receives the callback; a null archive path is passed as an empty
                    // string.
                    startGameForVipTask(gameId, archivePath ?: "", emuCore, game, allowDownload, callback)
                }
            } else {
                // APK games start at once with no archive, and the callback runs here
                // synchronously.
                XJUtils2.startGame(game.gameId, game.emuId!!, null)
                callback?.invoke()
            }
        }
    }
}
