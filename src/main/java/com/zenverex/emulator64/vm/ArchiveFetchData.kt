package com.zenverex.emulator64.vm

import com.valranex.common.db.instance
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.inet.getV1Service
import com.valranex.common.utils.ArchiveUtils

/**
 * Paging blocks of the archive screens. Each is a `suspend (page, pageSize) -> List` that
 * ArchivePagingFactory, MyArchiveOrHelpPagingFactory and SearchPagingFactory wrap in a
 * BasePagingSource.
 */

/**
 * All archives of one game (database, cloud, immediate and auto-save), for the archive operate
 * screen. archiveType 0 keeps every archive; any other value keeps the archives whose saveFlag
 * carries one of its bits.
 */
internal class ArchiveListFetchData(
    private val archiveType: Int,
    private val gameId: String,
    private val gameName: String,
    private val emuCore: String?
) : suspend (Int, Int) -> List<Archive> {
    override suspend fun invoke(page: Int, pageSize: Int): List<Archive> {
        // The emulator comes from the downloaded game; without it there are no states to list.
        val emuId = instance.dlGameDao().findGameById(gameId)?.emuId ?: return listOf()
        val archives = ArchiveUtils.getArchives(gameId, gameName, emuId, emuCore, page, pageSize)
        return if (archiveType == 0) archives else archives.filter { (it.saveFlag and archiveType) != 0 }
    }
}

/**
 * Auto-save states of the running game. They are not paged: the first page holds all of them and
 * later pages are empty.
 */
internal class AutoArchiveFetchData(
    private val emuId: Int,
    private val gameId: String,
    private val gamePath: String,
    private val emuCore: String
) : suspend (Int, Int) -> List<Archive> {
    override suspend fun invoke(page: Int, pageSize: Int): List<Archive> {
        if (page > 1) return listOf()
        return ArchiveUtils.getAutoSaveArchives(gameId, gamePath, emuCore, emuId) ?: listOf()
    }
}

/**
 * Local, cloud and immediate archives of one game.
 */
internal class MyArchiveFetchData(
    private val gameId: String,
    private val emuId: Int,
    private val emuCore: String?
) : suspend (Int, Int) -> List<Archive> {
    override suspend fun invoke(page: Int, pageSize: Int): List<Archive> {
        return ArchiveUtils.myArchives(gameId, emuId, emuCore, page, pageSize)
    }
}

/**
 * Archives other users shared for one game and core, newest first.
 */
internal class ArchiveShareSearchFetchData(
    private val gameId: String,
    private val emuCore: String?
) : suspend (Int, Int) -> List<ArchiveResp> {
    override suspend fun invoke(page: Int, pageSize: Int): List<ArchiveResp> {
        val resp = getV1Service().archiveShareSearch(gameId, page, pageSize, "new", emuCore, null)
        // Like cloud archives, a shared one is stored under its unique name in the game's archive dir.
        return resp.data?.filterNotNull()?.onEach { it.archivePath = it.uniqueFilename() } ?: listOf()
    }
}
