package com.valranex.common.channel

import com.valranex.common.entities.ArchiveGame
import com.valranex.common.entities.ArchiveList
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.BaseRespBody
import com.valranex.common.entities.CheatResp
import com.valranex.common.entities.DownFileResp
import com.valranex.common.entities.GameInfo
import com.valranex.common.entities.LangGame

/**
 * The channel's catalogue requests (games, cloud archives, shared cheats). The members with
 * bodies are the names some callers use for the implemented ones.
 */
interface IHttp {
    /** One page of the user's cloud archives of a game, for the core [emuCore] ("": any core). */
    suspend fun archiveList(gameId: String, emuCore: String, page: Int, pageSize: Int): List<ArchiveList>

    /** The server's status for sharing an archive (1 = may share). */
    suspend fun canArchiveShare(gameId: String, archiveId: String): Int

    /** Deletes a cloud archive; null when the request failed. */
    suspend fun deleteCloudArchive(id: String): BaseResp<*>?

    /** The download info of a game. */
    suspend fun downFile(url: String, sign: String, sn: String?): BaseResp<DownFileResp>

    /** A game's details; null when unknown or the request failed. */
    suspend fun gameInfo(gameId: String): GameInfo?

    /** The names of the games (comma-separated ids) in the user's language. */
    suspend fun getLangGameName(gameId: String): List<LangGame>

    /** The games the user has cloud archives of. */
    suspend fun myArchiveGameId(): List<ArchiveGame>

    suspend fun archiveShareDelete(id: String): BaseResp<BaseRespBody>

    /** One page of the shared cheats of a game. */
    suspend fun cheatList(
        gameId: String,
        userId: String?,
        gameName: String?,
        romMd5: String?,
        romName: String?,
        page: Int,
        pageSize: Int,
        type: Int?,
    ): BaseResp<List<CheatResp>>

    /** An operation of the user on a shared cheat. */
    suspend fun cheatOp(op: String, cheatId: String, value: String): BaseResp<Unit>

    suspend fun getCheats(
        gameId: String,
        userId: String?,
        gameName: String?,
        romMd5: String?,
        romName: String?,
        page: Int,
        pageSize: Int,
        type: Int?,
    ): BaseResp<List<CheatResp>> = cheatList(gameId, userId, gameName, romMd5, romName, page, pageSize, type)

    suspend fun getCheatList(
        gameId: String,
        userId: String?,
        gameName: String?,
        romMd5: String?,
        romName: String?,
        page: Int,
        pageSize: Int,
        type: Int?,
    ): BaseResp<List<CheatResp>> = cheatList(gameId, userId, gameName, romMd5, romName, page, pageSize, type)

    /** Votes ("good" or "bad") for a shared cheat of a game. */
    suspend fun voteCheat(cheatId: String, gameId: String, vote: String): BaseResp<Unit> = cheatOp(vote, cheatId, gameId)

    suspend fun deleteArchive(md5: String): BaseResp<*>? = deleteCloudArchive(md5)

    suspend fun archiveGames(): List<ArchiveGame> = myArchiveGameId()
}
