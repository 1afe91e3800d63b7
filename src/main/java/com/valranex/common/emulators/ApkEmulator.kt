/*
 * Handles games shipped as Android APKs. startGame moves to the main thread and then takes one of
 * three paths. If the package named by the game's filename is installed, it launches that package.
 * If not, it installs the last APK found in the game's save directory through the install-packages
 * permission request. If no APK exists, it reports the failed download, deletes the game record in
 * the background and posts a removal event. Launching first empties the save directory and then
 * starts the package's launcher activity.
 */
package com.valranex.common.emulators

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.channel.Emulator
import com.valranex.common.db.getInstance
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.permission.PermissionHelper
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.coroutine.Coroutine
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.zenverex.tv64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ApkEmulator : Emulator() {
    /**
     * Removes every occurrence of rootDir2 plus a slash from romsDir, then appends the APK dir
     * name and the game id.
     */
    override fun getGamePath(gameId: String): String {
        // For example, if rootDir2 is /a and romsDir is /a/roms, the result is
        // roms/<dirName>/<gameId>, a path relative to rootDir2.
        return PathUtils2.romsDir.replace(
            "${SP2Utils.rootDir2}/",
            ""
        ) + "/" + Emu.APK.dirName + "/" + gameId
    }


    /**
     * APK games pass no extra data, so a new empty list is returned on every read.
     */
    override val extras: Any
        get() = listOf<Any>()

    override suspend fun startGame(game: DlGame, emuCore: String?, archivePath: String?) {
        // Toasts, the permission request and the install screen are all UI work, so this block
        // runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            run {
                val apkFile =
                    FileUtils.listFilesInDir(game.saveDir).lastOrNull {
                        it.extension.equals("apk", true)
                    }
                // check if the game is already installed
                if (AppUtils.isAppInstalled(game.filename)) {
                    startGame(game)
                } else {
                    if (apkFile == null) {
                        logger.log(
                            Log.INFO,
                            "the game ${game.gameId}/${game.gameName} failed to downloaded properly"
                        )
                        ToastUtils.showLong(R.string.xj_download_fail)

                        // The database delete runs on a background coroutine, so the event below
                        // may be posted before the row is gone.
                        Coroutine.async {
                            getInstance().dlGameDao().deleteGame(game.gameId)
                        }

                        EventBus.getDefault().post(
                            Events.DlGameRemoved(game.gameId)
                        )
                    } else {
                        logger.log(
                            Log.INFO,
                            "install game ${game.gameId}/${game.gameName} of apk emu"
                        )
                        // the library's (cached) install-packages permission
                        val permission: IPermission = PermissionLists.getRequestInstallPackagesPermission()
                        // The install is started from the permission helper's callback rather than
                        // directly.
                        PermissionHelper.requestPermission(permission) {
                            AppUtils.installApp(apkFile)
                        }
                    }
                }
            }
        }
    }

    private fun startGame(game: DlGame) {
        logger.log(Log.INFO, "start game1. apk/${game.gameId}/${game.gameName}")
        // Once the package is installed, the downloaded files in saveDir are no longer needed, so
        // they are cleared before launch.
        FileUtils.deleteAllInDir(game.saveDir)
        val packageClz =
            ComponentName(
                game.filename!!,
                ActivityUtils.getLauncherActivity(game.filename!!)
            )
        val intent = Intent()
            .setComponent(packageClz)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        (ActivityUtils.getTopActivity() ?: Utils.getApp()).apply {
            if (this !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }.also {
            it.startActivity(intent)
        }
    }
}
