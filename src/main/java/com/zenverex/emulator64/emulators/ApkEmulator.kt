/*
 * Launches an APK-type game, using game.filename as the Android package name. If that package is
 * not installed and no apk is in the save directory, the download is treated as failed. The game's
 * database record and save directory are then removed, and a DlGameRemoved event is posted. If an
 * apk exists, it is installed through the install-packages permission flow. If the package is
 * already installed, its launcher activity is started from the current top activity.
 */
package com.zenverex.emulator64.emulators

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.channel.Emulator
import com.valranex.common.db.appDatabase
import com.valranex.common.entities.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.utils.Events
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PermissionHelper
import com.valranex.common.utils.coroutine.Coroutine
import com.zenverex.tv64.R
import org.greenrobot.eventbus.EventBus

class ApkEmulator : Emulator() {

    override fun startGame(game: DlGame, path: String, param: String) {
        val savePath = Game2Utils.getSavePath(game)

        val thisGameExt = "apk"

        // The last apk file found in the save directory is the one to install
        val apkFile = FileUtils.listFilesInDir(savePath)
            .lastOrNull { file -> file.extension.equals(thisGameExt, ignoreCase = true) }

        // Every branch keys off whether the package named by game.filename is installed, not off
        // the files in the save directory.
        val isAppInstalled = AppUtils.isAppInstalled(game.filename)
        if (!isAppInstalled) {
            if (apkFile == null) {
                logger.log(Log.INFO, "the game ${game.gameId}/${game.gameName} failed to downloaded properly")
                ToastUtils.showLong(R.string.xj_game_download_fail)

                // The database delete and directory removal run in a coroutine, so the event below
                // is posted without waiting for them to finish.
                Coroutine
                    .execute {
                        appDatabase.dlGameDao().delete(game.gameId)
                        FileUtils.delete(savePath)
                    }

                EventBus.getDefault().post(Events.DlGameRemoved(game.gameId))
            } else {
                logger.log(Log.INFO, "install game ${game.gameId}/${game.gameName} of apk emu")

                // Installation is deferred to the callback handed to
                // PermissionHelper.requestInstallPackages, not run directly here.
                PermissionHelper.requestInstallPackages {
                    AppUtils.installApp(apkFile)
                }
            }
        } else {
            logger.log(Log.INFO, "start game1. apk/${game.gameId}/${game.gameName}")

            val dirs = Game2Utils.getSavePath(game)
            // Makes sure the save directory exists before the game starts, even though nothing is
            // written here.
            FileUtils.createOrExistsDir(dirs)

            val filename = game.filename!!
            // If no launcher activity is found, or its name is empty, nothing is launched and no
            // message is shown.
            ActivityUtils.getLauncherActivity(filename)?.let {
                if (it.isNotEmpty()) {
                    val activity = ActivityUtils.getTopActivity()
                    ActivityUtils.startActivity(activity, null, filename, it)
                }
            }
        }
    }
}
