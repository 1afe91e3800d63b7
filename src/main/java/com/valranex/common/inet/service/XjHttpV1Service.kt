/*
 * Declares the Retrofit client for the form-encoded client API. Every method is a suspend POST to
 * the same /clientapi/ path, so calls differ only in their form fields and in the XJForm settings
 * (action, model, useCache, useToken, notRecordStatus) attached to each. Callers use a
 * Retrofit-built implementation from inside a coroutine and get the decoded response type back,
 * mostly a BaseResp around a payload. Nullable @Field arguments are left out of the body when
 * null, which is how the optional filters and the placeholder ignore fields work.
 */
package com.valranex.common.inet.service

import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GetKeyInfoResp
import com.valranex.common.entities.GameKeysListResp
import com.valranex.common.entities.GameRoleListResp
import com.valranex.common.entities.BaseRespBody
import com.valranex.common.entities.CheatResp
import com.valranex.common.entities.GameStageFileResp
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.entities.LangGameName
import com.valranex.common.entities.Prepared
import com.valranex.common.inet.XJForm
import com.valranex.common.entities.v1.ArchiveRestoreResp
import com.zenverex.emulator64.inet.entities.WhaleTvConfig
import com.zenverex.emulator64.inet.entities.v1.ArcadeForSourceResp
import com.valranex.common.entities.v1.BaseInfoResp
import com.zenverex.emulator64.inet.entities.v1.Digg
import com.valranex.common.entities.DownFileResp
import com.zenverex.emulator64.inet.entities.v1.FavoriteListResp
import com.valranex.common.entities.GameInfoResp
import com.zenverex.emulator64.inet.entities.v1.GameListResp
import com.zenverex.emulator64.inet.entities.v1.HandlePrompt
import com.valranex.common.entities.v1.HelpItem
import com.valranex.common.entities.v1.HotKeywordResp
import com.valranex.common.entities.v1.SpecialInfo
import com.zenverex.emulator64.inet.entities.v1.SpecialResp
import com.zenverex.emulator64.inet.entities.v1.UserInfoResp

import kotlin.Unit

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * These suspend methods return the body directly, so with Retrofit a non-2xx response or a network
 * failure reaches the calling coroutine as a thrown exception rather than as a value.
 */
interface XjHttpV1Service {

    @XJForm(useCache = 1, useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun baseInfo(@Field("ignore") ignore: String? = null): BaseInfoResp

    /**
     * Pages the content of one special by id; page and pagesize are non-null Ints and always sent.
     */
    @XJForm
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun specialInfo(
        @Field("id") specialId: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): SpecialInfo

    /**
     * Pages the list of specials; unlike specialInfo it is marked useCache = 1.
     */
    @XJForm(useCache = 1)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun special(
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): SpecialResp

    /**
     * adId and pId are optional filters that drop out of the form when null, e.g. courseList(null,
     * 3, 1, 20) sends pid=3, page=1, pagesize=20.
     */
    @XJForm(action = "course_list", useCache = 1)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun courseList(
        @Field("ad_id") adId: String?,
        @Field("pid") pId: Int?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): BaseResp<List<HelpItem>>

    /**
     * Tips for one game id, sent under the action get_game_tips.
     */
    @XJForm(action = "get_game_tips")
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun getGameTips(@Field("gameid") gameId: String): HandlePrompt

    /**
     * Same ignore-field pattern as baseInfo but with no default, so callers must pass it
     * explicitly; null sends nothing.
     */
    @XJForm(useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun myArchiveGameId(@Field("ignore") ignore: String?): BaseResp<List<ArchiveGame>>

    /**
     * A null gameId still yields a request, just without the gameid field.
     */
    @XJForm(useCache = 1, useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun gameInfo(
        @Field("gameid") gameId: String?
    ): GameInfoResp

    /**
     * The game list with the filters given as form fields (field name to value), as a promoted
     * entry's link names them; nothing else is sent.
     */
    @XJForm
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun gameList(@FieldMap map: @JvmSuppressWildcards Map<String, String>): GameListResp

    /**
     * Fixed-filter variant of gameList: each String? and Int? filter is omitted when null, while
     * page and pageSize are always sent. With keyword "abc", page 2, pageSize 30 and all else
     * null, the body is page=2&pagesize=30&keyword=abc, in parameter order.
     */
    @XJForm
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun gameList(
        @Field("language") language: String?,
        @Field("categoryid") categoryId: String?,
        @Field("emuType") emuType: String?,
        @Field("orderby") orderBy: String?,
        @Field("emulatorid") emulatorId: String?,
        @Field("rank") rank: String?,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("categoryid") categoryid: String?,
        @Field("keyword") keyword: String?,
        @Field("carfree") carFree: Int?,
        @Field("ucpinyin") ucPinyin: String?,
        @Field("specialid") specialid: String?
    ): GameListResp

    /**
     * num is always sent; keyword only when non-null.
     */
    @XJForm
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun hotKeyword(
        @Field("num") num: Int,
        @Field("keyword") keyword: String?
    ): HotKeywordResp


    /**
     * Favourites for the token holder under model user; newapi, page and pageSize are always sent,
     * emulatorid only when non-null. Status values -1 and 1 are listed in notRecordStatus.
     */
    @XJForm(model = "user", notRecordStatus = [-1, 1], useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun favoriteList(
        @Field("emulatorid") emulatorid: String?,
        @Field("newapi") newapi: Int,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): FavoriteListResp



    /**
     * Localised game names for the given appid.
     */
    @XJForm(action = "getlangamename")
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun getLangGameName(
        @Field("appid") appId: String
    ): BaseResp<List<LangGameName>>

    /**
     * Setting presets search under search_psp_setting: all seven fields are non-null and always
     * sent, and both the payload list and its items may be null.
     */
    @XJForm(
        action = "search_psp_setting",
        useCache = 1
    )
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun searchPspSetting(
        @Field("gameid") gameid: String,
        @Field("keyword") keyword: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("equipment") equipment: String,
        @Field("orderby") orderBy: String,
        @Field("certify") certify: String
    ): BaseResp<List<Prepared?>?>


    /**
     * page and pageSize default to 1 and 10 when a Kotlin caller omits them; kernelName drops out
     * when null. The returned list may be null.
     */
    @XJForm(
        action = "archive_list",
        useToken = true
    )
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun archiveList(
        @Field("gameid") gameId: String,
        @Field("kernel_name") kernelName: String?,
        @Field("page") page: Int = 1,
        @Field("pagesize") pageSize: Int = 10
    ): BaseResp<List<Archive>?>

    /**
     * Looks up a shared save by game id and md5, returning the same ArchiveRestoreResp type as
     * archiveRestore.
     */
    @XJForm(
        action = "archive_share_download",
        useToken = true
    )
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun archiveShareDownload(
        @Field("gameid") gameId: String,
        @Field("md5") md5: String
    ): ArchiveRestoreResp

    /**
     * Deletes a save by md5; the payload type Void? can only ever be null.
     */
    @XJForm(
        action = "archive_delete",
        useToken = true
    )
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun archiveDelete(
        @Field("md5") md5: String
    ): BaseResp<Void?>

    /**
     * The argument named md5 is sent under share_id, so whatever the caller passes goes out as the
     * share id.
     */
    @XJForm(
        action = "archive_share_delete",
        useToken = true
    )
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun archiveShareDelete(
        @Field("share_id") md5: String
    ): BaseResp<BaseRespBody>

    /**
     * Restores a save by md5; shares its result type with archiveShareDownload.
     */
    @XJForm(
        action = "archive_restore",
        useToken = true
    )
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun archiveRestore(
        @Field("md5") md5: String
    ): ArchiveRestoreResp

    /**
     * Download file for a game under model user; loginStatus is sent as a plain Int.
     */
    @XJForm(model = "user", useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun downFile(
        @Field("gameid") gameId: String,
        @Field("login_status") loginStatus: Int
    ): DownFileResp


    /**
     * Posts a digg for a game under model comment; all three values are non-null Strings and
     * always sent.
     */
    @XJForm(model = "comment", useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun submitDigg(
        @Field("gameid") gameId: String,
        @Field("digg") digg: String,
        @Field("type") type: String
    ): Digg


    /**
     * Searches shared saves: gameId, kernelName and shareUser are optional filters omitted when
     * null, while page, pagesize and orderby are always sent. Both the list and its items may be
     * null.
     */
    @XJForm(action = "archive_share_search", useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun archiveShareSearch(
        @Field("gameid") gameId: String?,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("orderby") orderby: String,
        @Field("kernel_name") kernelName: String?,
        @Field("share_user") shareUser: String?
    ): BaseResp<List<ArchiveResp?>?>

    /**
     * Same ignore-field pattern as baseInfo, under model user with a token, returning
     * UserInfoResp.
     */
    @XJForm(model = "user", useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun ticket(
        @Field("ignore") ignore: String?
    ): UserInfoResp

    /**
     * Check before sharing a save; the payload type is Unit?, so no data comes back beyond
     * BaseResp's own fields. Status values 1 and -1 are in notRecordStatus.
     */
    @XJForm(
        action = "archive_share_before_check",
        useToken = true,
        notRecordStatus = [1, -1]
    )
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun archiveShareBeforeCheck(
        @Field("gameid") gameId: String,
        @Field("md5") md5: String
    ): BaseResp<Unit?>

    /**
     * Takes the same single gameid field and the same XJForm settings as favoriteUpdate, including
     * notRecordStatus 0, 1 and 2.
     */
    @XJForm(
        model = "user", notRecordStatus = [0, 1, 2],
        useToken = true
    )
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun favoriteCheck(
        @Field("gameid") gameId: String
    ): BaseResp<Unit?>


    /**
     * Identical in fields and XJForm settings to favoriteCheck; only the method name differs.
     */
    @XJForm(
        model = "user", notRecordStatus = [0, 1, 2],
        useToken = true
    )
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun favoriteUpdate(
        @Field("gameid") gameId: String
    ): BaseResp<Unit?>

    /**
     * Registration under model user without a token; password is required and the other profile
     * fields are omitted when null.
     */
    @XJForm(model = "user")
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun register(
        @Field("password") password: String,
        @Field("username") username: String?,
        @Field("sex") sex: String?,
        @Field("birthday") birthday: String?,
        @Field("mobile") mobile: String?
    ): UserInfoResp

    /**
     * xjCache goes out as the xj_cache HTTP header, not a form field, with Retrofit writing the
     * Boolean as true or false.
     */
    @XJForm(model = "user", useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun whaleTvConfig(
        @Field("country") country: String?,
        @Field("continent") continent: String?,
        @Header("xj_cache") xjCache: Boolean
    ): BaseResp<WhaleTvConfig?>


    /**
     * Arcade entries for a keyword; keyword is non-null and always sent.
     */
    @XJForm
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun arcadeForSource(
        @Field("keyword") keyword: String
    ): BaseResp<List<ArcadeForSourceResp?>?>

    /**
     * Shared cheats of a game (ROM md5) for a logged-in user; isMine 1 asks for the user's own.
     */
    @XJForm(useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun cheatList(
        @Field("gameid") gameId: String,
        @Field("rommd5") romMd5: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("ismine") isMine: Int?,
        @Field("type") type: Int?
    ): BaseResp<List<CheatResp>>

    /**
     * Shared cheats of a game (ROM md5) without a user.
     */
    @XJForm(action = "cheatlist")
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun cheatListNoLogin(
        @Field("gameid") gameId: String,
        @Field("rommd5") romMd5: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("ismine") isMine: Int?,
        @Field("type") type: Int?
    ): BaseResp<List<CheatResp>>

    /**
     * An operation of the user on a shared cheat (e.g. like, dislike, delete).
     */
    @XJForm(useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun cheatop(
        @Field("cheatid") cheatId: String,
        @Field("op") op: String,
        @Field("value") value: String
    ): BaseResp<Unit>

    /**
     * Shares a cheat of the user for a game and core.
     */
    @XJForm(useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun cheatUpload(
        @Field("gameid") gameId: String,
        @Field("emu_core") emuCore: String,
        @Field("code") code: String,
        @Field("description") description: String
    ): BaseResp<CheatResp>

    /**
     * The stages (levels) of a game that can be started directly.
     */
    @XJForm(useCache = 1)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun gameStageList(
        @Field("gameid") gameId: String,
        @Field("emu_core") emuCore: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): BaseResp<List<GameStageListResp>>

    /**
     * The save-state file that starts a stage.
     */
    @XJForm
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun gameStageFile(@Field("stageid") stageId: Int): BaseResp<GameStageFileResp>

    /**
     * Records that a game was started (type "start") on a device model.
     */
    @XJForm(useToken = true)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun statisticsStart(
        @Field("gameid") gameId: String,
        @Field("type") type: String,
        @Field("model") model: String
    ): BaseResp<Unit>

    /**
     * Roles of a game; this call and the two below all carry useCache = 1.
     */
    @XJForm(useCache = 1)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun gameRoleList(@Field("gameid") gameId: String): BaseResp<List<GameRoleListResp>>

    /**
     * Keys for one role of a game; both ids are required.
     */
    @XJForm(useCache = 1)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun gameKeysList(
        @Field("gameid") gameId: String,
        @Field("roleid") roleId: String
    ): BaseResp<List<GameKeysListResp>>

    /**
     * Details of one key by keyid.
     */
    @XJForm(useCache = 1)
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun gameKeyInfo(@Field("keyid") keyId: String): BaseResp<GetKeyInfoResp>
}
