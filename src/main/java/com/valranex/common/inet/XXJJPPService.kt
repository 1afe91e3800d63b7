/*
 * Declares the Retrofit endpoints of one backend as suspend calls. Every method is a POST, most
 * send form fields under /index/index/, and each result is a nullable BaseResp. All methods except
 * upload also carry an XJForm annotation with per-call settings.
 */
package com.valranex.common.inet

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.ClientItemInfo
import com.valranex.common.entities.OpenVipInfo
import com.valranex.common.entities.PlatHelpResp
import com.valranex.common.entities.RespUpload
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserRewardInfoResp
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface XXJJPPService {
    /**
     * needVip and getVipStatus post to the same /index/index/user path with the same XJForm
     * settings. needVip adds app_id, agreement and channel, and reads the result as OpenVipInfo.
     */
    @XJForm(
        action = "user_satus",
        model = "null",
        notRecordStatus = [0, 1, 2, 3],
        usePlatform = true,
        useToken = true
    )
    /**
     * All four parameters are non-null Strings, so each field always appears in the form body.
     */
    @FormUrlEncoded
    @POST("/index/index/user")
    suspend fun needVip(
        @Field("app_id") appId: String,
        @Field("lang") lang: String,
        @Field("agreement") agreement: String,
        @Field("channel") channel: String
    ): BaseResp<OpenVipInfo>?

    @XJForm(action = "null", model = "null", sign = 1, usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/{api}")
    suspend fun channelBind(
        @Path("api") api: String,
        @Field("carrierId") carrierId: String?,
        @Field("phone") phone: String?,
        @Field("thirduid") thirduid: String
    ): BaseResp<Unit>?


    @XJForm(action = "null", model = "null", sign = 1, usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/{api}")
    suspend fun channelLogout(
        @Path("api") api: String,
        @Field("thirduid") thirduid: String
    ): BaseResp<Unit>?

    @XJForm(action = "null", model = "null", notRecordStatus = [0], usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/forexchange")
    suspend fun forExchange(@Field("counter") counter: String): BaseResp<*>?

    @XJForm(
        action = "user_satus",
        model = "null",
        notRecordStatus = [0, 1, 2, 3],
        usePlatform = true,
        useToken = true
    )
    /**
     * Unlike needVip, this sends only lang and leaves the body type open as BaseResp<*>, so
     * callers must inspect the data themselves.
     */
    @FormUrlEncoded
    @POST("/index/index/user")
    suspend fun getVipStatus(@Field("lang") lang: String): BaseResp<*>?

    @XJForm(action = "null", model = "null", useCache = 1, usePlatform = true)
    @FormUrlEncoded
    @POST("/index/index/contactinfo")
    suspend fun contactInfo(@Field("lang") lang: String): BaseResp<List<ClientItemInfo>>?

    @XJForm(action = "null", model = "null", usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/logout")
    suspend fun logout(@Field("ignore") ignore: String?): BaseResp<*>?

    @XJForm(action = "null", model = "null", sign = 1, usePlatform = true)
    @FormUrlEncoded
    @POST("/index/index/thirdlogin")
    suspend fun thirdLogin(@Field("thirduid") thirduid: String): BaseResp<UserInfo>?

    @XJForm(action = "null", model = "null", useCache = 1, usePlatform = true)
    @FormUrlEncoded
    @POST("/index/index/plathelp")
    suspend fun platHelp(
        @Field("k") key: Int,
        @Field("type") type: String
    ): BaseResp<List<PlatHelpResp>>?

    @POST("/index/ajax/uploadgamelog")
    @Multipart
    suspend fun upload(@Part part: MultipartBody.Part): BaseResp<RespUpload>?

    @XJForm(action = "null", model = "null", usePlatform = true)
    @FormUrlEncoded
    @POST("/index/index/sdkmobilelogin")
    suspend fun sdkMobileLogin(@Field("token") token: String): BaseResp<UserInfo>?

    @FormUrlEncoded
    @XJForm(action = "null", model = "null", usePlatform = true, useToken = true)
    @POST("/index/index/closededuction")
    suspend fun closeDeduction(@Field("ignore") ignore: String?): BaseResp<*>?

    @FormUrlEncoded
    @XJForm(action = "null", model = "null", useCache = 2, usePlatform = true, useToken = true)
    @POST("/index/index/getuserrewardinfo")
    suspend fun getUserRewardInfo(
        @Header("xj_cache") xjCache: Boolean? = null,
        @Field("ignore") ignore: String?,
    ): BaseResp<UserRewardInfoResp>?

    @Multipart
    @XJForm(action = "null", model = "null", useToken = true)
    @POST("/api/index/gamefeedback")
    suspend fun gameFeedback(
        @Part("type") type: Int,
        @Part("platform") platform: Int,
        @Part("app_id") appId: String,
        @Part("info") info: String,
        @Part("attach") file: String?,
    ): BaseResp<Unit>?

    @XJForm(action = "null", model = "null", usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/getpayitem/main/assets")
    suspend fun getPayItem(
        @Field("wired_mac") wiredMac: String?,
        @Field("wireless_mac") wirelessMac: String?,
        @Field("lang") lang: String
    ): BaseResp<OpenVipInfo>?
}
