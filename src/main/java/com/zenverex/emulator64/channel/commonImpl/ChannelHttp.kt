/*
 * Implements the IHttp channel contract by forwarding each call to the v1 service from
 * getV1Service(), or to xjHttpService for registration, and reshaping the responses. It keeps no
 * state of its own. Error handling differs between methods. Some catch exceptions, report them
 * through XJUtils2.handleCommonHttpError and return an empty list or null. Some catch them
 * silently and return 0, null or an empty list. Others, such as downFile, archiveShareDelete, the
 * cheat calls and register, let exceptions reach the caller.
 */
package com.zenverex.emulator64.channel.commonImpl

import com.valranex.common.Emu
import com.valranex.common.channel.IHttp
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.entities.ArchiveList
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.BaseRespBody
import com.valranex.common.entities.DownFileResp
import com.valranex.common.entities.GameInfo
import com.valranex.common.entities.LangGame
import com.valranex.common.entities.UserInfo
import com.valranex.common.inet.getV1Service
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.google.auto.service.AutoService

/**
 * AutoService generates a service-provider entry for IHttp, so ServiceLoader-based lookup can find
 * this class without a direct reference.
 */
@AutoService(IHttp::class)
class ChannelHttp : IHttp {

    override suspend fun archiveList(
        gameId: String,
        emuCore: String,
        page: Int,
        pageSize: Int,
    ): List<ArchiveList> {
        // Null items are dropped and missing data becomes an empty list, so an empty result can
        // mean no saves or a failed request.
        return try {
            val archiveList = getV1Service().run {
                archiveList(gameId, emuCore, page, pageSize)
            }.data?.filterNotNull() ?: listOf()
            archiveList
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null)
            listOf()
        }
    }

    override suspend fun canArchiveShare(gameId: String, archiveId: String): Int  {
        // Any exception becomes 0 without being reported, so 0 covers both a negative check and a
        // failed request.
        return try {
            getV1Service().run {
                archiveShareBeforeCheck(gameId, archiveId)
            }.status
        } catch (e: Exception) {
            0
        }
    }

    override suspend fun deleteCloudArchive(id: String): BaseResp<*>? {
        // A null result means the request threw; a returned response still carries a status the
        // caller must inspect.
        return try {
            getV1Service().run {
                archiveDelete(id)
            }
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun downFile(url: String, sign: String, sn: String?): BaseResp<DownFileResp> {
        // There is no try here, so network errors reach the caller. The response status and message
        // are copied into the wrapper, and the whole response becomes its data.
        val downFileResp = getV1Service().run {
            // uid and ticket (sign, sn) are added to the form by the request interceptor.
            downFile(url, ChannelUtils.channelUser.getUserState().status)
        }
        val baseResp: BaseResp<DownFileResp>
        baseResp = BaseResp(downFileResp.status, downFileResp.msg, data = downFileResp)
        return baseResp
    }

    override suspend fun gameInfo(gameId: String): GameInfo? {
        return try {
            val gameinfo = getV1Service().run {
                gameInfo(gameId)
            }.gameinfo
            // Info without emuId is treated as absent, so a game with gameinfo present but emuId
            // null yields null, the same as a failure.
            if (gameinfo?.emuId != null) {
                gameinfo
            } else {
                null
            }
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null)
            null
        }
    }

    override suspend fun getLangGameName(gameId: String): List<LangGame> {
        return try {
            getV1Service().run {
                getLangGameName(gameId)
            }.data ?: listOf()
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null)
            listOf()
        }
    }

    override suspend fun myArchiveGameId(): List<ArchiveGame> {
        return try {
            val data = getV1Service().run {
                myArchiveGameId(null)
            }.data
            // Each entry is mutated in place and returned; if no emulator matches the name, emuId
            // stays null.
            data?.map {
                // Older entries carry only the emulator name, so resolve the id from it
                if (it.emuId == null) {
                    val emu = Emu.findEmuByName(it.emulatorName)
                    it.emuId = if (emu != null) {
                        emu.id
                    } else {
                        null
                    }
                }
                it
            } ?: listOf()
        } catch (e: Exception) {
            XJUtils2.handleCommonHttpError(e, null)
            listOf()
        }
    }

    override suspend fun archiveShareDelete(id: String): BaseResp<BaseRespBody> {
        // There is no try here, so errors propagate; only status and msg are kept, and the body is
        // not passed on.
        return getV1Service().run {
            archiveShareDelete(id)
        }.let { BaseResp<BaseRespBody>(it.status, it.msg) }
    }

    override suspend fun cheatList(
        gameId: String,
        userId: String?,
        gameName: String?,
        romMd5: String?,
        romName: String?,
        page: Int,
        pageSize: Int,
        type: Int?,
    ) = if (ChannelUtils.channelUser.isLoggedIn()) {
        // 1 when the requested cheats belong to the logged-in user
        val isMine = if (userId == ChannelUtils.channelUser.getUserInfo().uid) 1 else 0
        // romMd5 must be non-null in both branches, or the !! throws NullPointerException before
        // any request is sent; the logged-out branch passes null in place of isMine.
        getV1Service().cheatList(gameId, romMd5!!, page, pageSize, isMine, type)
    } else {
        getV1Service().cheatListNoLogin(gameId, romMd5!!, page, pageSize, null, type)
    }

    /**
     * The service takes cheatId before op, so the argument order differs from this method's
     * parameters.
     */
    override suspend fun cheatOp(op: String, cheatId: String, value: String) =
        getV1Service().cheatop(cheatId, op, value)

    suspend fun archiveShareSearch() = try {
        // Exceptions are swallowed without calling the common error handler.
        getV1Service().archiveShareSearch(null, 0, 0, "", null, null).data ?: listOf()
    } catch (e: Exception) {
        listOf()
    }

    suspend fun register(): UserInfo {
        // Errors propagate to the caller; a response without data yields a default-constructed
        // UserInfo.
        return xjHttpService.register(null).data ?: UserInfo()
    }

    suspend fun searchPspSetting() = try {
        // The query arguments are fixed literals; failures are reported and produce an empty list.
        getV1Service().searchPspSetting("", "", 1, 1, "", "certify", "true").data ?: listOf()
    } catch (e: Exception) {
        XJUtils2.handleCommonHttpError(e, null)
        listOf()
    }

}
