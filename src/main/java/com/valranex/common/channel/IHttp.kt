package com.valranex.common.channel

interface IHttp {
    /**
     * Paging and filter values travel as nullable strings; only emuId and gameId are required
     * ints.
     */
    suspend fun searchGames(
        srcid: String?, catid: String?, order: String?, currentPage: String?,
        pageSize: String?, emuId: Int, gameId: Int, uid: Int?
    ): Any?

    suspend fun gameInfo(gid: String?): Any?

    suspend fun fetchStatus(packageName: String?): Any?

    suspend fun fetchDetail(emuId: String?): Any?

    suspend fun fetchRelated(emuId: String?, gameType: String?): Any?

    suspend fun fetchConfig(): Any?

    suspend fun downFile(
        savePath: String?,
        gameId: String?,
        patchver: String?
    ): Any?

    suspend fun archiveList(version: String?, emuCore: String?, gameId: Int, emuId: Int): Any?

    suspend fun getLangGameName(gameName: String?): Any?

    suspend fun postData(url: String?, key: String?, desKey: String?): Any
}
