/*
 * Builds the app's folder paths from the storage root held in SP2Utils.rootDir2, and creates those
 * folders. Functions such as getRootDir, getRomsDir, getConfigDir, stageDirPath and getArchiveDir
 * read the root on every call, so they follow a change of root. baseDir and the lazy values taken
 * from VitaM are fixed after first access. checkDirs requires a readable and writable root, then
 * creates the required folders and stops at the first failure. Archive paths stored as relative
 * paths are resolved under a per-game archive folder.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.loggerFor
import java.io.File

object PathUtils2 {
    /**
     * Fixed at first use and ends with a slash, unlike getRootDir, which is recomputed and has no
     * trailing slash.
     */
    val baseDir by lazy { SP2Utils.rootDir2 + "/ZenveRex/" }
    /**
     * fileDir and abi are Lazy objects themselves, not delegated properties, so callers read them
     * through .value.
     */
    val fileDir = lazy { VitaM.fileDir }
    val abi = lazy { VitaM.abi }
    /** The abi the cores are built for. */
    val fixedArch: String
        get() = abi.value
    /** The storage root the app's folder lives on. */
    val storageDir = lazy { SP2Utils.rootDir2 }
    /** The ROM folder of older versions, directly under the storage root. */
    val altRomsDir = lazy { "${storageDir.value}/roms" }
    val coresDir: String by lazy { "${fileDir.value}/cores/${abi.value}" }

    /**
     * The JvmName avoids a clash with the getBaseDir accessor generated for the baseDir property.
     */
    @JvmName("baseDirPath")
    fun getBaseDir(): String = baseDir
    /**
     * ROM 存放目录
     */
    fun getRomsDir(): String {
        return getRootDir() + "/roms"
    }

    /**
     * Recomputed on each read, so it follows the current root, unlike the lazy properties.
     */
    val romsDir: String
        @JvmName("romsDirPath") get() = getRomsDir()

    val rootDir: String
        @JvmName("rootDirPath") get() = getRootDir()

    /** Games are unpacked per emulator under the ROM folder. */
    fun getWorkspacePath(): String = getRomsDir()

    /** Downloaded stage files are cached here. */
    fun stageDirPath(): String {
        val dir = "${getRootDir()}/stages"
        // The result of createOrExistsDir is ignored, so the path is returned even if the folder
        // could not be created.
        FileUtils.createOrExistsDir(FileUtils.getFileByPath(dir))
        return dir
    }

    /** Called once storage access is granted: creates the folders under the (new) root. */
    fun refreshPaths() {
        checkDirs()
    }

    /**
     * 即时存档目录
     */
    val stateDir: String by lazy {
        VitaM.stateDir
    }

    private val gameDir: String by lazy {
        VitaM.gameDir
    }

    val saveDir: String by lazy {
        VitaM.saveDir
    }

    val screenshotDir: String by lazy {
        VitaM.screenshotDir
    }


    /**
     * 金手指存放目录
     */
    val cheatsDir: String by lazy {
        VitaM.cheatsDir
    }

    val iconsDir: String by lazy {
        VitaM.iconsDir
    }

    val keysDir: String by lazy {
        VitaM.keysDir
    }

    val logDir: String by lazy {
        VitaM.logDir
    }

    /**
     * For example, a rootDir2 of "/storage/emulated/0" gives "/storage/emulated/0/ZenveRex".
     */
    fun getRootDir(): String {
        val rootDir2 = SP2Utils.rootDir2
        return "$rootDir2/ZenveRex"
    }

    fun getConfigDir(): String {
        return "${getRootDir()}/config"
    }


    fun checkDirs(): Boolean {
        val file = File(SP2Utils.rootDir2)
        // Checks the storage root itself, not the app folder under it, which may not exist yet.
        if (!file.canRead() || !file.canWrite()) {
            loggerFor(this).log(Log.WARN, "${SP2Utils.rootDir2} can not read or write")
            return false
        }

        // The first folder that cannot be created makes checkDirs return false and leaves the
        // remaining folders in this list uncreated.
        listOf(
            saveDir, getRomsDir(), stateDir, screenshotDir, "${getRootDir()}/cheats",
            "${getRootDir()}/icons", "${getRootDir()}/archives",
            cheatsDir, gameDir, getConfigDir(),
        ).forEach { dir ->
            if (!FileUtils.createOrExistsDir(FileUtils.getFileByPath(dir))) {
                loggerFor(this).e("create dir fail. $dir")
                return false
            }
        }
        // A failure for these two folders is only logged and does not change the result.
        listOf(keysDir, logDir).forEach { dir ->
            if (!FileUtils.createOrExistsDir(FileUtils.getFileByPath(dir))) {
                loggerFor(this).e("create dir fail. $dir")
            }
        }

        // Removes the keys folder under the app root; this runs after keysDir has been created.
        FileUtils.delete("${getRootDir()}/keys")


        loggerFor(this).log(Log.INFO, "file dir: ${fileDir.value}")
        loggerFor(this).log(Log.INFO, "root dir: ${SP2Utils.rootDir2}")
        loggerFor(this).log(Log.INFO, "abi: ${abi.value}")

        return true
    }

    fun getArchiveDir(gameId: String): String {
        val dir = "${getRootDir()}/archives/$gameId"
        FileUtils.createOrExistsDir(FileUtils.getFileByPath(dir))
        return dir
    }

    /**
     * A path starting with "/" is returned unchanged. A relative one is joined to the game's
     * folder, e.g. "a.sav" with gameId "g1" gives "<root>/archives/g1/a.sav". This creates that
     * folder and throws if gameId is null.
     */
    fun Archive.resolveArchivePath(): String? {
        val p = archivePath ?: return null
        return if (p.startsWith("/")) {
            p
        } else {
            getArchiveDir(gameId!!) + "/" + p
        }

    }

    /**
     * The member extension compiles to a JVM method taking an Archive, so this function needs its
     * own JvmName to avoid a signature clash.
     */
    @JvmName("resolveArchivePathOf")
    fun resolveArchivePath(archive: Archive): String? = archive.resolveArchivePath()
}
