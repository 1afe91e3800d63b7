/*
 * Rebuilds and keeps up the local table of downloaded games. Games come from three places: a game
 * list JSON file, an old tv database whose lines are each a JSON record, and old phone SQLite
 * databases. Records that need converting go through resume32, and every batch ends in
 * insertGames. insertGames stamps each game, writes the batch to the DAO and then rewrites the
 * game list file from the table, so that file follows the table after each insert. Smaller helpers
 * build save directories, game paths and ports, and remove games.
 */
package com.valranex.common.utils

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.db.getInstance
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.DlGame32
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.loggerFor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.reflect.Type
import java.math.BigInteger

object Game2Utils {
    /**
     * The directory name is taken as the game id. A short id reads the game's own
     * XJ_LOCAL_GAME_INFO_<id>.json in that directory and sets src 1. A long id asks the server,
     * sets src 0 and picks the playable file from the directory. Null means the game can't be
     * rebuilt.
     */
    suspend fun getDlGameFromParentFile(dir: File): DlGame? {
        val gameId = dir.name

        if (isShortGameId(gameId)) {
            try {
                val f = File(dir, "XJ_LOCAL_GAME_INFO_${gameId}.json")
                val text = FileIOUtils.readFile2String(f)
                val game: DlGame = GsonUtils.fromJson(text, DlGame::class.java)
                game.src = 1
                game.saveDir = dir.absolutePath
                // A missing filename throws here, and the catch below turns that into null, the
                // same as a missing or malformed info file.
                game.filenames = game.filename!!
                return game
            } catch (ignore: Exception) {
                return null
            }
        } else {
            val dlGame = ChannelUtils.channelHttp.gameInfo(gameId) ?: return null
            val game: DlGame = try {
                // The server object becomes a DlGame through a JSON round trip, so fields carry
                // over only where their JSON names match.
                val json = GsonUtils.toJson(dlGame)
                GsonUtils.fromJson(json, DlGame::class.java)
            } catch (e: java.lang.Exception) {
                loggerFor(this).log(Log.WARN, e.message.toString())
                return null
            }
            // getGamePath joins saveDir and filename with "/", so a trailing slash here would give
            // a doubled separator.
            game.saveDir = dir.absolutePath.removeSuffix("/")

            if (game.gameId.isEmpty()) {
                loggerFor(this).log(Log.WARN, "dlGame($gameId) is empty")
                return null
            } else {
                game.src = 0

                // An APK game counts as present if its package is installed or its saved APK file
                // still exists. Otherwise the whole save directory is deleted and null is
                // returned.
                if (Emu.fromId(game.emuId) == Emu.APK) {
                    var installedOrApkExists = true
                    if (!AppUtils.isAppInstalled(dlGame.packageName)) {
                        val s = "${dlGame.packageName} not installed"
                        val originalFiles = FileIOUtils.readFile2String(File(dir, "original_files.json"))
                        var reason = ", and not exist original files"
                        var apkExists = false
                        if (originalFiles != null) {
                            val type: Type = TypeToken.getParameterized(
                                MutableList::class.java, String::class.java
                            ).type
                            val files: MutableList<String> =
                                GsonUtils.getGson().fromJson(originalFiles, type)
                            // Only a one-entry list is checked. For ["x.apk"] the result depends
                            // on dir/x.apk. Any other length is logged as an error, and apkExists
                            // stays false.
                            if (files.size == 1) {
                                apkExists = FileUtils.isFileExists(File(dir, files[0]))
                                reason = ", and apk file ${files[0]} ${if (apkExists) "" else "not"} exist"
                            } else {
                                reason = ", and original files error. $originalFiles"
                            }
                        }
                        if (!apkExists) {
                            loggerFor(this).log(Log.WARN, s + reason)
                        }
                        installedOrApkExists = apkExists
                    }
                    if (!installedOrApkExists) {
                        loggerFor(this).log(
                            Log.WARN,
                            "${dlGame.packageName} is not installed or apk not exist"
                        )
                        FileUtils.delete(game.saveDir)
                        return null
                    }
                    // For APK games the filename holds the package name, which is why getGamePath
                    // returns null for them.
                    game.filename = dlGame.packageName
                } else {
                    // For other emulators the largest file in the directory is taken as the game
                    // file. Files whose extension starts with "cfg" are left out. For example,
                    // with a 700 MB .bin and a 1 KB .cue, the .bin wins. An empty directory gives
                    // null.
                    val files =
                        FileUtils.listFilesInDir(FileUtils.getFileByPath(dir.absolutePath)).filter { it.isFile }.filter {
                            val extension = it.extension
                            !extension.startsWith("cfg")
                        }
                    val file = files.maxByOrNull { it.length() } ?: return null
                    game.filename = file.name
                }
                game.filenames = game.filename!!
                return game
            }
        }
    }

    /**
     * Converts old records to DlGame in parallel on the IO dispatcher. It inserts those whose file
     * is found and returns how many were inserted.
     */
    suspend fun resume32(gameItems: ArrayList<DlGame32>): Int {
        val deferredGames = gameItems.map { gameItem ->
            CoroutineScope(Dispatchers.IO).async {
                val dbGame = ChannelUtils.channelHttp.gameInfo(gameItem.gameid) ?: return@async null

                return@async try {
                    val game = GsonUtils.fromJson(GsonUtils.toJson(dbGame), DlGame::class.java)

                    // This id is the file name without its extension, not the server id.
                    // "Race.zip" gives "Race", so the candidates are "Race.zip" and then
                    // "Race.<ext>" for each extension of the emulator.
                    val gameId = FileUtils.getFileNameNoExtension(gameItem.fileName)
                    // An unknown emuId makes this throw. The catch below logs it and drops only
                    // this record.
                    val gameNames = listOf(gameItem.fileName) + Emu.fromId(game.emuId)!!.extensions.map { extension -> "$gameId.$extension" }

                    // The first candidate that exists under filePath is used, so the recorded name
                    // wins over the extension guesses.
                    val psxFilename = gameNames.find { gameName ->
                        val gameFile = "${gameItem.filePath}/$gameName"

                        FileUtils.isFileExists(gameFile)
                    } ?: return@async null

                    game.filename = FileUtils.getFileName(psxFilename)
                    game.saveDir = gameItem.filePath
                    game.filenames = game.filename!!

                    return@async game
                } catch (e: Exception) {
                    loggerFor(this).log(Log.WARN, e.message.toString())
                    return@async null
                }
            }
        }

        // Records that failed become null and are dropped, so the returned count covers only games
        // actually passed to insertGames.
        val games = deferredGames.awaitAll().filterNotNull()
        insertGames(games)
        return games.size
    }

    /**
     * Returns the result of writing the game list file, not the result of the database insert.
     */
    private suspend fun insertGames(games: List<DlGame>): Boolean {
        return withContext(Dispatchers.IO) {
            games.forEach { game ->
                if (game.emuCore?.startsWith("fbn", ignoreCase = true) == true) {
                    game.emuCore = "fbneo"
                }
                game.lastTime = System.currentTimeMillis()
            }

            getInstance().dlGameDao().insertGames(games)

            // The list written here is the file resumeGames reads back. It is rebuilt from the
            // whole findGamesBySrc(-1) result, not just this batch, and overwritten because append
            // is false.
            val json = GsonUtils.toJson(getInstance().dlGameDao().findGamesBySrc(-1))
            FileIOUtils.writeFileFromString(
                FileUtils.getFileByPath(ChannelUtils.channelApp.gameListPath()), json, false
            )
        }
    }

    /**
     * Single-game form of insertGames. It returns the same file-write result.
     */
    suspend fun insertGame(game: DlGame): Boolean {
        return withContext(Dispatchers.IO) {
            insertGames(listOf(game))
        }
    }

    /**
     * Null for APK games. Otherwise, for example, saveDir "/s/g/1234567" and filename "a.iso" give
     * "/s/g/1234567/a.iso".
     */
    fun getGamePath(dlGame: DlGame): String? {
        if (dlGame.emuId != null && dlGame.emuId == Emu.APK.id) {
            return null
        }
        return "${dlGame.saveDir}/${dlGame.filename}"
    }

    suspend fun exist(gameId: String): Boolean {
        return getInstance().dlGameDao().findGameById(gameId) != null
    }

    /**
     * Null both when the id isn't stored and when the stored game is an APK.
     */
    suspend fun gameAbsolutePath(gameId: String): String? {
        val game = getInstance().dlGameDao().findGameById(gameId) ?: return null
        return getGamePath(game)
    }

    // ---- Other names under which callers reach the helpers above.

    suspend fun isGameExist(gameId: String): Boolean = exist(gameId)

    /** The game that is running now (cached when it was started). */
    fun getCurrentGame(): DlGame = XJUtils2.getRunningGame()!!

    fun getGameFilePath(dlGame: DlGame): String? = getGamePath(dlGame)

    /** The folder the game's files were saved to. */
    fun getSavePath(dlGame: DlGame): String = dlGame.saveDir

    suspend fun saveGame(game: DlGame): Boolean = insertGame(game)

    /** Local games (short ids) have no server copy, so cloud functions don't apply to them. */
    fun isYiGame(gameId: String): Boolean = isShortGameId(gameId)

    /**
     * Nothing stored locally marks a game as a VIP game, so the server's needVip answer decides
     * (XJUtils2.openVipIfNeedByGameId).
     */
    fun isVipGame(gameId: String): Boolean = false

    /**
     * Deletes the game's own key mappings ("<rom file>.<slot>.keyconf" next to the ROM, slots 0
     * to 4, as XJUtils2.getKeyconfFile names them for the game id [gameId]), so the emulator's
     * and then the global mappings apply again.
     */
    fun deleteCustomKeymapping(gameId: String?, emuId: Int) {
        // A null or empty id returns without touching any file.
        if (gameId.isNullOrEmpty()) {
            return
        }
        (0..4).map { XJUtils2.getKeyconfFile(emuId, it, gameId) }.filter { it.exists() }.forEach {
            loggerFor(this).log(Log.INFO, "delete key mapping. emuId $emuId, ${it.absolutePath}")
            FileUtils.delete(it)
        }
    }

    /**
     * Imports the games that a reinstall or an older version left on the storage: from the game
     * list file, the old tv32 database and the old phone databases. Returns how many were added.
     */
    suspend fun importGames(): Int {
        // The sum runs left to right, so each importer reads the stored ids only after the earlier
        // ones have inserted their games.
        return resumeGames() + resumeGames32() + resumeGamesPhoneOld32()
    }

    /**
     * Files go first, then the database row. The event is posted last, so listeners run after the
     * row is gone.
     */
    suspend fun uninstall(game: DlGame) {
        loggerFor(this).log(Log.INFO, "delete game. ${game.gameId}/${game.gameName}/${Emu.fromId(game.emuId)?.shortName}")
        FileUtils.delete(game.saveDir)
        getInstance().dlGameDao().deleteGame(game.gameId)
        EventBus.getDefault().post(Events.DlGameRemoved(game.gameId))
    }

    // Maps a hex game id to a port between 10000 and 99999
    fun toPort(gameId: String): String {
        // The id is parsed as hexadecimal, so a non-hex id throws NumberFormatException. For
        // example, "ff" is 255, 255 mod 90000 is 255, and the port is 10255. Results always fall
        // in 10000 to 99999.
        val bigInteger = BigInteger(gameId, 16)
        val port = bigInteger.mod(BigInteger.valueOf(90000)).toInt() + 10000

        return port.toString()
    }

    /**
     * The directory name comes from channelCore and sits under SP2Utils.rootDir2. The path is
     * returned whether or not creating the directory succeeded.
     */
    fun makeGameDir(emuId: Int, gameId: String): String {
        val gameFileName = ChannelUtils.channelCore.gameFileName(gameId, emuId)
        val gameDir = "${SP2Utils.rootDir2}/$gameFileName"
        FileUtils.createOrExistsDir(FileUtils.getFileByPath(gameDir))
        return gameDir
    }

    fun makeGameDirForGame(game: IGameInfo): String {
        // When emuId is null the emulator is found by short name. A null short name or an unknown
        // one throws.
        val emuId = game.emuId ?: Emu.fromShortName(game.emuShortName!!)!!.id

        return makeGameDir(emuId, game.gameId)
    }

    // Short ids belong to local games that carry their own info file
    fun isShortGameId(gameId: String): Boolean {
        // "12345" (5 characters) is short; "1234567" (7) is not.
        return gameId.length < 7
    }

    fun isRomForEmu(emuName: String, romFile: String): Boolean {
        // The ROM extension is lowercased before the lookup, so "Game.ZIP" is checked as "zip". An
        // unknown emulator name gives false.
        return Emu.fromShortName(emuName)?.extensions?.contains(FileUtils.getFileExtension(romFile).lowercase()) == true
    }

    /**
     * Reads the game list file and returns how many games it added. Entries whose file is gone, or
     * whose id is already stored, are skipped.
     */
    suspend fun resumeGames(): Int {
        return withContext(Dispatchers.IO) {
            val ret = 0
            val gameListPath = ChannelUtils.channelApp.gameListPath()

            if (!FileUtils.isFileExists(gameListPath)) {
                loggerFor(this).log(Log.INFO, "import game. ${ChannelUtils.channelApp.gameListPath()} not exist")
                return@withContext ret
            }

            loggerFor(this).log(Log.INFO, "import game...")

            val dbGames = getInstance().dlGameDao().findGamesBySrc(-1)
            val dbGameIds = dbGames.map { it.gameId }.toSet()

            val type: Type = TypeToken.getParameterized(
                MutableList::class.java, DlGame::class.java
            ).type
            val gameListFile = FileIOUtils.readFile2String(FileUtils.getFileByPath(gameListPath))

            val games: MutableList<DlGame> = GsonUtils.getGson().fromJson(gameListFile, type)
            val games2 = games.filter {
                // A list entry without a filename throws here and aborts the whole import.
                val file = File(it.saveDir, it.filename!!)
                return@filter file.exists()
            }
            val games3 = games2.filter {
                return@filter !dbGameIds.contains(it.gameId)
            }

            insertGames(games3)
            return@withContext games3.size
        }
    }

    /**
     * Removes the game's files and row first, then passes the game to channelApp.saveGame, then
     * runs the callback.
     */
    suspend fun tipDownloadIfNotExistTask(game: DlGame, callback: GameMissingHandler?) {
        uninstall(game)
        ChannelUtils.channelApp.saveGame(game)
        callback?.invoke()
    }

    private suspend fun resumeGames32(): Int {
        return withContext(Dispatchers.IO) {
            var count = 0
            val dbs = listOf("${PathUtils2.rootDir}/mygamebak/mygame_tv.db")

            dbs.forEach {
                if (!FileUtils.isFileExists(it)) {
                    loggerFor(this).log(Log.INFO, "import tv32. mygame_tv.db not exist")
                    // Returning from withContext ends the whole import with 0, not just this
                    // entry.
                    return@withContext 0
                }
                loggerFor(this).log(Log.INFO, "import tv32...")
                val dbGames = getInstance().dlGameDao().findGamesBySrc(-1)
                val dbGameIds = dbGames.map { it.gameId }.toSet()

                // Each line of the file is parsed on its own as one DlGame32 record.
                val games = FileIOUtils.readFile2List(FileUtils.getFileByPath(it)).map {
                    Gson().fromJson(it, DlGame32::class.java)
                }
                // Records whose file no longer exists are dropped before the id check.
                val filteredGames = games.filter { File(it.filePath, it.fileName).exists() }

                val games32 = ArrayList(filteredGames.filter { !dbGameIds.contains(it.gameid) })
                count += resume32(games32)
            }

            count
        }
    }

    private suspend fun resumeGamesPhoneOld32(): Int {
        return withContext(Dispatchers.IO) {
            var count = 0
            // Two candidate databases are tried in turn. A missing one is skipped, and the loop
            // goes on to the next.
            val dbs = listOf("${PathUtils2.romsDir}/dbback/gameinfo1.db", Utils.getApp().getDatabasePath("gameinfo.db")?.absolutePath ?: "")

            dbs.forEach { db ->
                if (!FileUtils.isFileExists(db)) {
                    loggerFor(this).log(Log.INFO, "import phone32. gameinfo.db not exist")
                    return@forEach
                }

                loggerFor(this).log(Log.INFO, "import phone32...$db")

                try {
                    // Opened read-only, so importing never changes the old database.
                    val database = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY)

                    // If the query fails, the database is closed before rethrowing. The outer
                    // catch logs it and moves to the next database.
                    val cursor = try {
                        database.rawQuery("SELECT gameid,filePath,fileName FROM mygame", null)
                    } catch (e: Exception) {
                        database.close()
                        throw e
                    }
                    val games = ArrayList<DlGame32>()

                    // A row with a null column throws at the !! below and ends the loop. Rows
                    // already read are still imported, and finally closes the cursor and database
                    // either way.
                    try {
                        while (cursor.moveToNext()) {
                            val gameId =
                                cursor.getString(cursor.getColumnIndexOrThrow("gameid"))
                            val filePath =
                                cursor.getString(cursor.getColumnIndexOrThrow("filePath"))
                            val fileName =
                                cursor.getString(cursor.getColumnIndexOrThrow("fileName"))

                            val item = DlGame32(fileName!!, filePath!!, gameId!!)
                            loggerFor(this).log(Log.INFO, "resume game. $item")

                            games.add(item)
                        }
                    } catch (e: Exception) {
                        loggerFor(this).e(e.message.toString(), e)
                    } finally {
                        cursor.close()
                        database.close()
                    }

                    // The stored ids are re-read for each database, so games inserted from the
                    // first are checked when the second is filtered.
                    val dbGameIds = getInstance().dlGameDao().findGamesBySrc(-1).map { it.gameId }.toSet()
                    val newGames = ArrayList(games.filter { !dbGameIds.contains(it.gameid) })
                    count += resume32(newGames)
                } catch (e: Exception) {
                    loggerFor(this).e(e.message.toString(), e)
                }
            }

            count
        }
    }

    /**
     * Each file is a game directory named by its id. Directories already stored are skipped, and
     * the rest are rebuilt in parallel with getDlGameFromParentFile and then inserted.
     */
    private suspend fun resumeGames64Old(files: ArrayList<File>): Int {
        return withContext(Dispatchers.IO) {
            val dbGames = getInstance().dlGameDao().findGamesBySrc(-1)
            val dbGameIds = dbGames.map { it.gameId }.toSet()

            val filteredGames = files.filter { !dbGameIds.contains(it.name) }

            val deferredGames = filteredGames.map { file ->
                CoroutineScope(Dispatchers.IO).async { getDlGameFromParentFile(file) }
            }

            // Directories that gave null are dropped, so the returned size counts only inserted
            // games.
            val games = ArrayList(deferredGames.awaitAll().filterNotNull())
            insertGames(games)
            games.size
        }
    }
}
