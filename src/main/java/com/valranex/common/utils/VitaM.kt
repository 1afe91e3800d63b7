package com.valranex.common.utils

import android.os.Build
import com.blankj.utilcode.util.Utils

/**
 * The app's working folders: internal ones under the app's files dir, the user-visible ones under
 * the storage root (PathUtils2.getRootDir()).
 */
object VitaM {
    val fileDir: String
        get() = Utils.getApp().filesDir.absolutePath

    /** The first supported abi the cores exist for. */
    val abi: String
        get() = Build.SUPPORTED_ABIS.firstOrNull { it == "arm64-v8a" || it == "armeabi-v7a" } ?: "armeabi-v7a"

    val stateDir: String
        get() = "${PathUtils2.getRootDir()}/states"

    val gameDir: String
        get() = "${PathUtils2.getRootDir()}/games"

    val saveDir: String
        get() = "${PathUtils2.getRootDir()}/saves"

    val screenshotDir: String
        get() = "${PathUtils2.getRootDir()}/screenshots"

    val cheatsDir: String
        get() = "${PathUtils2.getRootDir()}/cheats"

    val iconsDir: String
        get() = "${PathUtils2.getRootDir()}/icons"

    /** Key files live in the app's own folder; checkDirs removes the old copy under the root. */
    val keysDir: String
        get() = "$fileDir/keys"

    val logDir: String
        get() = "$fileDir/logs"
}
