package com.valranex.common.inet.service

import com.valranex.common.entities.BaseResp
import com.valranex.common.inet.XJForm
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Wildcard suppression lets Retrofit read the generic parameter types as declared. In both calls a
 * null cover is dropped from the multipart body, while archive is always sent. Description may be
 * null only for a backup, because archiveShare declares it non-null. Both requests set useToken on
 * XJForm.
 */
@JvmSuppressWildcards
interface XJFile82Service  {

    /**
     * 存档备份
     * @param md5 游戏md5
     * @param archiveName 存档名称
     * @param description 存档描述信息
     * @param kernelName 模拟器名称(e.g.:引擎类型)
     * @param gameid GID
     * @param cover 封面
     * @param archive 存档
     */
    @XJForm(action = "archive_backup", useToken = true)
    @POST("/archive")
    @Multipart
    suspend fun archiveBackup(
        @Part("md5") md5: String,
        @Part("gameid") gameid: String,
        @Part("archive_name") archiveName: String,
        @Part("description") description: String?,
        @Part("kernel_name") kernelName: String,
        @Part cover: MultipartBody.Part?,
        @Part archive: MultipartBody.Part
    ): BaseResp<Void>

    /**
     * 存档分享
     * @param md5 游戏md5
     * @param archiveName 存档名称
     * @param description 存档描述信息
     * @param kernelName 模拟器名称(e.g.:引擎类型)
     * @param gameid GID
     * @param cover 封面
     * @param archive 存档
     */
    @XJForm(action = "archive_share", useToken = true)
    @POST("/share")
    @Multipart
    suspend fun archiveShare(
        @Part("md5") md5: String,
        @Part("gameid") gameid: String,
        @Part("archive_name") archiveName: String,
        @Part("description") description: String,
        @Part("kernel_name") kernelName: String,
        @Part cover: MultipartBody.Part?,
        @Part archive: MultipartBody.Part
    ): BaseResp<Void>


}
