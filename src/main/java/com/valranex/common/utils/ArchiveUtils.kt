/*
 * Collects a game's save archives from four sources (stored db entries, the server's cloud list,
 * on-disk save states in slots 0..20 and auto-saves in slots 101..105) into Archive objects, and
 * deletes archives locally, in the cloud or from the share list. Each source builder sets saveFlag
 * and flag to its own marker: 2 for cloud, 16 for on-disk states and 32 for auto-saves. The
 * combining functions then pass the merged list through flagCloudOrShare with 10 to add the
 * server-known and missing-file markers. archiveAbsolutePath turns a stored relative name into a
 * file path for the delete, trim, flag-8 and size checks. getMyArchiveGameId builds the list of
 * games that have archives, merging remote, db and downloaded-game sources by app id.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.getInstance
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.hasFlag
import com.valranex.common.extension.logger
import com.google.gson.Gson
import com.zenverex.tv64.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.util.Date

object ArchiveUtils {

    /**
     * IO-dispatcher scope used only by firstCoreArchives; trimDb and flagCloudOrShare build a
     * fresh scope for each task instead.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Deletes the cloud copy of an archive and, on success, its local files.
     */
    @JvmStatic
    suspend fun deleteSaveCloud(archive: Archive) {
        // Without a logged-in user no request is made and no local file is touched.
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            return
        }

        val resp = ChannelUtils.channelHttp.deleteArchive(archive.md5)
        // A null response leaves local files in place and shows nothing; only status 1 counts as
        // success, and any other status shows the server's message.
        if (resp != null) {
            if (resp.status == 1) {
                logger.log(Log.DEBUG, "archive.archiveAbsolutePath " + archiveAbsolutePath(archive))
                FileUtils.delete(archiveAbsolutePath(archive))
                FileUtils.delete(archive.thumbnail)
                ToastUtils.showShort(StringUtils.getString(R.string.xj_operation_success, null))
            } else {
                ToastUtils.showShort(resp.msg)
            }
        }
    }

    /**
     * Deletes an archive: the cloud copy too when the server knows it (flag 2), then the local
     * files and the stored entry; [callback] runs on the main thread afterwards.
     */
    suspend fun deleteArchiveTask(archive: Archive, callback: (() -> Any?)?) {
        // The cloud copy is removed only for archives carrying flag 2 with a logged-in user. The
        // local deletion below runs whatever the cloud result was, so a failed cloud delete still
        // removes the file, the thumbnail and the db row.
        if (archive.saveFlag.hasFlag(2) && ChannelUtils.channelUser.isLoggedIn()) {
            deleteSaveCloud(archive)
        }
        withContext(Dispatchers.IO) {
            FileUtils.delete(archiveAbsolutePath(archive))
            FileUtils.delete(archive.thumbnail)
            getInstance().archiveDao().delete(archive)
        }
        // The callback is switched to the main thread after the IO work, so callers may touch
        // views from it.
        withContext(Dispatchers.Main) {
            callback?.invoke()
        }
    }

    /**
     * Removes the user's shared archive from the server; [callback] (the list refresh) runs on the
     * main thread when the server accepted it.
     */
    suspend fun deleteShareArchiveTask(archive: ArchiveResp, callback: (() -> Any?)?) {
        // Any exception from the request goes to the common HTTP error handler on the main thread,
        // and the callback is skipped.
        val resp = try {
            ChannelUtils.channelHttp.archiveShareDelete(archive.md5)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { XJUtils2.handleCommonHttpError(e) }
            return
        }
        withContext(Dispatchers.Main) {
            if (resp.status == 1) {
                ToastUtils.showShort(R.string.xj_operation_success)
                callback?.invoke()
            } else {
                ToastUtils.showShort(resp.msg)
            }
        }
    }

    /** The save states (slots 0..20) of the game on disk. */
    suspend fun loadArchives(gameId: String, emuCore: String?, emuId: Int): List<Archive> =
        immediateArchives(gameId, null, emuId, emuCore)

    /**
     * Drops or repairs stored archive entries, one task per entry.
     */
    suspend fun trimDb() {
        // Trimming waits for channelUser to be ready; before that the call does nothing.
        if (!ChannelUtils.channelUser.isReady()) {
            return
        }
        logger.log(Log.INFO, "trim archive db")

        // Each stored entry gets its own async task on a new IO scope, and awaitAll waits for all
        // of them; an exception in any task is rethrown from awaitAll.
        val tasks = getInstance().archiveDao().getAllArchives().map { archive ->
            CoroutineScope(Dispatchers.IO).async {
                // entries whose file is gone are removed
                if (!FileUtils.isFileExists(archiveAbsolutePath(archive))) {
                    getInstance().archiveDao().delete(archive)
                }
            }
        }
        tasks.awaitAll()
    }

    /**
     * Auto-save states (slots 101..105) of the game, for each core.
     */
    suspend fun getAutoSaveArchives(
        gameId: String,
        gamePath: String,
        emuCore: String?,
        emuId: Int?,
    ): List<Archive>? {
        // Both early exits return an empty list rather than null.
        if (!ChannelUtils.channelUser.isAutoSaveEnabled()) {
            return listOf()
        }

        if (!FileUtils.isFileExists(gamePath)) {
            return listOf()
        }

        // The !! throws when Emu.fromId gives null, whereas immediateArchives returns an empty
        // list in that case.
        val emuName = Emu.fromId(emuId)!!.coreName
        val cores = if (emuCore != null) listOf(emuCore) else getCores(emuName)
        val archives = ArrayList<Archive>()

        // The name suffix restarts at 1 for each core and follows sorted slot order. For example,
        // slots 104 and 101 on one core become suffix 1 for slot 101 and suffix 2 for slot 104,
        // however far apart the slot numbers are.
        cores.forEach { core ->
            val autoSaves = ChannelUtils.channelCore.listCheats(gamePath, emuName, core)
                .filter { it.slot in 101..105 }
                .sortedBy { it.slot }

            archives.addAll(
                autoSaves.mapIndexed { index, item ->
                    logger.log(Log.DEBUG, "core. $core, item $item")

                    Archive().apply {
                        saveFlag = 32
                        flag = 32
                        archivePath = item.path
                        thumbnail = item.screenshot
                        this.gameId = gameId
                        // Unlike immediateArchives, auto-saves are always hashed and dated to the
                        // second, whether or not emuCore was given.
                        md5 = FileUtils.getFileMD5ToString(item.path)
                        this.emuCore = core
                        this.emuId = emuId
                        shareTime = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(item.modifyTime))
                        archiveSize = item.size
                        archiveName = StringUtils.getString(R.string.xj_auto_archive, null) + (index + 1)
                    }
                }
            )
        }

        // 10 combines flags 2 and 8, so both the server-md5 pass and the missing-file pass run.
        flagCloudOrShare(archives, 10)

        return archives
    }

    /**
     * db, cloud, immediate and auto-save archives combined
     */
    suspend fun getArchives(
        gameId: String,
        gameName: String?,
        emuId: Int,
        emuCore: String?,
        page: Int,
        size: Int
    ): List<Archive> {

        // Sources are queried one after another and concatenated in this order without
        // deduplication, so the same state may appear both as a db entry and as an on-disk state.
        val dbArchives = getDbArchives(gameId, emuCore)
        val cloudArchives = getCloudArchives(gameId, emuCore, page, size)
        val immediate = immediateArchives(gameId, gameName, emuId, emuCore)
        val gamePath = Game2Utils.gameAbsolutePath(gameId)
        // A game with no resolved path contributes no auto-saves, but may still have db and cloud
        // entries.
        val autoSave = if (gamePath == null) {
            listOf()
        } else {
            getAutoSaveArchives(gameId, gamePath, emuCore, emuId) ?: listOf()
        }

        // The cast relies on List.plus in the Kotlin standard library returning a new ArrayList,
        // which flagCloudOrShare takes as its parameter type.
        val result = (dbArchives + cloudArchives + immediate + autoSave) as ArrayList<Archive>

        flagCloudOrShare(result, 10)

        return result
    }

    /**
     * Flag 2: marks archives whose md5 is known to the server.
     * Flag 8: runs a task for every archive not yet carrying it.
     */
    suspend fun flagCloudOrShare(items: ArrayList<Archive>, flag: Int) {
        // Without a logged-in user no flag is added.
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            return
        }

        // Archives of short game ids are never checked, and every item needs a non-null gameId or
        // the !! throws.
        val cloudArchives = items.filter { !Game2Utils.isShortGameId(it.gameId!!) }

        if (flag.hasFlag(2) && cloudArchives.isNotEmpty()) {
            // The server's game list is fetched only when some archive still lacks flag 2. Its md5
            // lists are flattened into one list, and an archive gains 2 when its md5 equals any
            // entry.
            if (cloudArchives.any { !it.flag.hasFlag(2) }) {
                val serverMd5s = ChannelUtils.channelHttp.archiveGames().flatMap { it.md5List ?: emptyList() }

                cloudArchives.filter { !it.flag.hasFlag(2) }.forEach { ar ->
                    if (serverMd5s.any { ar.md5 == it }) {
                        ar.flag = ar.flag or 2
                    }
                }
            }
        }

        if (flag.hasFlag(8) && ChannelUtils.channelUser.isLoggedIn()) {
            // Flags are changed in place on the passed objects; nothing is returned, so callers
            // read the result from their own list.
            val tasks = cloudArchives.filter { !it.flag.hasFlag(8) }.map { ar ->
                CoroutineScope(Dispatchers.IO).async {
                    // an archive without its file here has nothing to share
                    if (!FileUtils.isFileExists(archiveAbsolutePath(ar))) {
                        ar.flag = ar.flag or 8
                    }
                }
            }
            tasks.awaitAll()
        }
    }

    /**
     * Archives stored in the db, optionally limited to one game and one core.
     */
    suspend fun getDbArchives(
        gameId: String?,
        emuCore: String?
    ): List<Archive> {
        // Every stored entry is loaded and filtered in memory; a null gameId keeps all games and a
        // null emuCore keeps all cores.
        return getInstance().archiveDao().getAllArchives().filter {
            gameId == null || it.gameId == gameId
        }.filter {
            // While channelCore is not ready, every db entry passes regardless of emuCore; once it
            // is, the core is compared through resolveEmuCore.
            emuCore == null || !ChannelUtils.channelCore.isReady() || emuCore == resolveEmuCore(it)
        }
    }

    /**
     * Save states (slots 0..20) that exist on disk, for each core.
     */
    suspend fun immediateArchives(
        gameId: String,
        gameName: String?,
        emuId: Int,
        emuCore: String?,
    ): List<Archive> {
        val gameAbsolutePath = Game2Utils.gameAbsolutePath(gameId)
        val emuName = Emu.fromId(emuId)?.coreName

        // A missing game path or unknown emulator gives an empty list instead of an error.
        if (gameAbsolutePath.isNullOrEmpty() || emuName.isNullOrEmpty()) {
            return listOf()
        }

        val coreIds = if (emuCore != null) listOf(emuCore) else getCores(emuName)

        // A pair is kept only for slots 0..20 whose file exists, so a state the core lists but
        // that is gone from disk is skipped.
        val pairs = coreIds.flatMap { coreId ->
            ChannelUtils.channelCore.listCheats(gameAbsolutePath, emuName, coreId).filter {
                it.slot in 0..20
            }.filter { FileUtils.isFileExists(it.path) }.map { coreId to it }
        }

        return pairs.map {
            val coreId = it.first
            val cheat = it.second

            // Dates here are formatted to the minute, while auto-saves use seconds.
            val modifyTime = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm").format(Date(cheat.modifyTime))

            Archive().apply {
                this.gameId = gameId
                this.thumbnail = cheat.screenshot
                this.gameName = gameName
                this.emuId = emuId
                this.emuCore = coreId
                archiveName = cheat.stateName
                archivePath = cheat.path
                saveFlag = 16
                flag = 16
                // Without a chosen core, size stays 0 and md5 is the literal unknown, so no file
                // is read for hashing. With one core given, size and md5 come from the file
                // itself.
                if (emuCore == null) {
                    archiveSize = 0L
                    md5 = "unknown"
                } else {
                    archiveSize = FileUtils.getLength(cheat.path)
                    md5 = FileUtils.getFileMD5ToString(cheat.path)
                }
                description = null
                shareTime = modifyTime
            }
        }
    }

    /**
     * get all cores
     */
    suspend fun getCores(emuName: String): List<String> {
        // The core list is fetched on the IO dispatcher, and entries whose emuCore is null are
        // dropped.
        val items = withContext(Dispatchers.IO) {
            ChannelUtils.channelCore.coreList(emuName)
        }
        return items.flatMap { listOfNotNull(it.emuCore) }
    }

    /**
     * First archive found among the game's cores, or null.
     */
    suspend fun firstCoreArchives(
        gameId: String,
        gameName: String?,
        emuId: Int,
        emuCore: String?
    ): Archive? {
        // Each early exit returns null: no path for the game, no file at that path, or an unknown
        // emulator.
        val gamePath = Game2Utils.gameAbsolutePath(gameId) ?: return null
        if (!FileUtils.isFileExists(gamePath)) {
            return null
        }
        val emuName = Emu.fromId(emuId)?.coreName ?: return null

        val cores = if (emuCore != null) listOf(emuCore) else getCores(emuName)

        // Cores are scanned concurrently, but awaitAll keeps results in core order. The archive
        // returned is therefore from the first listed core that has an existing state file, not
        // from the fastest task. Any slot qualifies, and only the id, name, emulator, core and
        // path are filled in.
        return cores.map { core ->
            ioScope.async(Dispatchers.IO) {
                ChannelUtils.channelCore.listCheats(gamePath, emuName, core)
                    .firstOrNull { FileUtils.isFileExists(it.path) }
                    ?.let { info ->
                        Archive().apply {
                            this.gameId = gameId
                            this.gameName = gameName
                            this.emuId = emuId
                            this.emuCore = core
                            archivePath = info.path
                        }
                    }
            }
        }.awaitAll().firstOrNull { it != null }
    }

    /**
     * db, cloud and immediate archives of one game
     */
    suspend fun myArchives(
        gameId: String,
        emuId: Int,
        emuCore: String?,
        page: Int,
        size: Int
    ): List<Archive> {

        // Same as getArchives without auto-saves; the on-disk states get an empty game name.
        val dbArchives = getDbArchives(gameId, emuCore)

        val cloudArchives = getCloudArchives(gameId, emuCore, page, size)

        val immediate = immediateArchives(gameId, "", emuId, emuCore)

        val result = (dbArchives + cloudArchives + immediate) as ArrayList<Archive>

        flagCloudOrShare(result, 10)

        return result
    }

    /**
     * cloud archive
     */
    suspend fun getCloudArchives(
        gameId: String,
        emuCore: String?,
        page: Int,
        size: Int,
    ): List<Archive> {
        // Not being logged in, or a short game id, gives an empty list with no request; a null
        // emuCore is sent as an empty string.
        return if (!ChannelUtils.channelUser.isLoggedIn() || Game2Utils.isShortGameId(gameId)) {
            listOf()
        } else {
            ChannelUtils.channelHttp.archiveList(
                gameId,
                emuCore ?: "",
                page,
                size
            )
        }.also {
            it.forEach {

                // Marking cloud entries with flag 2 here lets flagCloudOrShare skip them in its
                // server lookup. The path becomes uniqueFilename(), a relative name that
                // archiveAbsolutePath places under the game's archive dir.
                it.saveFlag = 2
                it.flag = 2

                it.archivePath = it.uniqueFilename()
            }
        }
    }

    /**
     * The stored core wins; only when it is null is a local core resolved from the emulator's core
     * name in lower case.
     */
    @JvmStatic
    fun resolveEmuCore(archive: Archive): String? = archive.emuCore ?: ChannelUtils.channelCore.resolveLocal(
        Emu.fromId(archive.emuId)?.coreName?.lowercase()
    )

    /**
     * The archive file must exist and be at most 20 MB.
     */
    @JvmStatic
    fun Archive.isArchiveSizeValid(): Boolean {

        // The length is read from the resolved path. With max = 20 * 1024 * 1024 = 20,971,520
        // bytes, a file of exactly that size passes, while one byte more or a length of 0 or less
        // fails.
        val archiveSize = FileUtils.getLength(archiveAbsolutePath(this))
        val max = 20L * 1024 * 1024

        if (archiveSize in 1L..max) {
            return true
        } else {
            // Failure already shows a toast with the formatted limit before returning false.
            ToastUtils.showShort(R.string.xj_archive_size_limit, max.formatSize())
            return false
        }
    }

    /**
     * dbTables.archivePath is uniqueName or path which game is locate,
     * so, need to convert
     */
    @JvmStatic
    fun archiveAbsolutePath(ar: Archive): String? =
        if (ar.archivePath == null) null
        else {
            // A path starting with / is taken as absolute and returned unchanged. Any other value
            // is joined to the game's archive dir, e.g. state.bin for game g1 becomes <archive dir
            // of g1>/state.bin, which needs a non-null gameId or the !! throws.
            val archivePath = ar.archivePath
            if (archivePath != null && archivePath.startsWith("/")) {
                ar.archivePath
            } else {
                "${PathUtils2.getArchiveDir(ar.gameId!!)}/${ar.archivePath}"
            }
        }

    /**
     * Games with archives: remote list, db archives and downloaded games,
     * merged by app id, with icons and localized names filled in.
     */
    suspend fun getMyArchiveGameId(): List<ArchiveGame> {
        logger.log(Log.DEBUG, "getMyArchiveGameId begin")

        // from remote
        val localEmu = if (ChannelUtils.channelUser.isLoggedIn()) {
            // Remote games are kept only when they are not APK games and their Emu's flag is true;
            // db and downloaded games are filtered by the same rule below.
            ChannelUtils.channelHttp.archiveGames().filter {
                it.emuId != Emu.APK.id && Emu.fromId(it.emuId)?.flag == true
            }
        } else {
            listOf()
        }

        // The set starts with the remote app ids and grows with each source, so each later source
        // skips games already found.
        val remoteGameIds: MutableSet<String> = localEmu.map { it.appId }.toMutableSet()

        // from db
        val dbArchiveGames =
            getDbArchives(null, null)
                .filter {
                    it.emuId != Emu.APK.id && Emu.fromId(it.emuId)?.flag == true
                }
                .filter { it.gameId !in remoteGameIds }
                .map {
                    // Several db archives of one game yield several entries with the same id here;
                    // the groupBy below merges them.
                    ArchiveGame(it.gameId!!, it.gameName ?: "", it.emuId!!)
                }
        dbArchiveGames.forEach { remoteGameIds.add(it.appId) }

        // downloaded games
        val dbDlGames =
            getInstance().dlGameDao()
                .findGamesBySrc(-1)
                .filter {
                    it.emuId != Emu.APK.id && Emu.fromId(it.emuId)?.flag == true
                }
                .filter {
                    it.gameId !in remoteGameIds
                }

        // only downloaded games that have a save state
        val dlArchiveGames = dbDlGames.mapNotNull { game ->
            val archive = firstCoreArchives(game.gameId, game.gameName, game.emuId!!, null)
            if (archive != null) {
                ArchiveGame(game.gameId, game.gameName, game.emuId!!)
            } else {
                null
            }
        }
        dlArchiveGames.forEach { remoteGameIds.add(it.appId) }

        // Because each later source skips ids already collected, a group holds entries from one
        // source only; its duplicates, such as several db archives of one game, are merged below.
        val archiveGamesFull = localEmu + dbArchiveGames + dlArchiveGames

        // one entry per app id, preferring one with an icon
        val aggregateByAppId: Map<String, List<ArchiveGame>> = archiveGamesFull.groupBy { it.appId }

        val aggergateAppInfo = aggregateByAppId.map { (_, aggs) ->
            aggs.find { !it.icon.isNullOrEmpty() } ?: aggs.first()
        }.map { ag ->
            // missing icons are taken from dl_game
            if (ag.icon.isNullOrEmpty()) {
                // When dl_game has no row or no icon for the id, the icon stays as it was.
                val dl = getInstance().dlGameDao().findGameById(ag.appId)
                ag.icon = dl?.icon ?: ag.icon
            }
            ag
        }

        logger.log(Log.INFO, "archiveGames " + Gson().toJson(aggergateAppInfo))

        // All app ids go out in one comma-joined request, e.g. a,b,c. Each returned name
        // overwrites appName of the matching entry in place, and ids with no returned name keep
        // their current name.
        val appIds = aggergateAppInfo.joinToString(",") { it.appId }
        if (appIds.isNotEmpty()) {
            val langNames = ChannelUtils.channelHttp.getLangGameName(appIds)

            langNames.forEach { ln ->
                aggergateAppInfo.find { ln.gameId == it.appId }?.also {
                    it.appName = ln.gameName
                }
            }
        }

        logger.log(Log.DEBUG, "getMyArchiveGameId end")

        return aggergateAppInfo
    }
}
