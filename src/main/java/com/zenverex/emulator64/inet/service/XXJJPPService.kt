package com.zenverex.emulator64.inet.service

import com.valranex.common.entities.BaseResp
import com.valranex.common.inet.XJForm
import com.valranex.common.entities.ClientItemInfo
import com.valranex.common.entities.OpenVipInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 接口请求服务
 */
@JvmSuppressWildcards
interface XXJJPPService {

    /**
     * 充值套餐
     * @param lang 语言
     * @param uid uid
     * @param platform 平台
     */
    @XJForm(action = "null", model = "null")
    @POST("/index/index/getpayitem/uid/{uid}/main/assets/lang/{lang}")
    @FormUrlEncoded
    suspend fun getPayItem(
        @Path("lang") lang: String,
        @Path("uid") uid: String,
        @Field("platform") platform: String,
    ): BaseResp<OpenVipInfo>

    /**
     * 联系方式
     * @param lang 语言
     * @param platform 平台
     * @param ignore ignore
     */
    @XJForm(action = "null", model = "null")
    @POST("/index/index/contactinfo/platform/{platform}/lang/{lang}")
    @FormUrlEncoded
    suspend fun contactInfo(
        @Path("lang") lang: String,
        @Path("platform") platform: String,
        @Field("ignore") ignore: String?,
    ): BaseResp<List<ClientItemInfo>>

    /**
     * 登出
     * @param uid uid
     * @param platform 平台
     */
    @XJForm(action = "null", model = "null")
    @POST("/index/index/logout/uid/{uid}")
    @FormUrlEncoded
    suspend fun logout(
        @Path("uid") uid: String,
        @Field("platform") platform: String,
    ): BaseResp<Any>


    /**
     * VIP状态
     * @param uid uid
     * @param platform 平台
     */
    @XJForm(action = "user_satus", model = "null", notRecordStatus = [0, 1, 2, 3], useToken = true)
    @POST("/index/index/user/uid/{uid}/lang/zh")
    @FormUrlEncoded
    suspend fun getVipStatus(
        @Path("uid") uid: String,
        @Field("platform") platform: String,
    ): BaseResp<Any>

    /**
     * 需要VIP校验
     * @param uid uid
     * @param platform 平台
     * @param agreement 协议
     */
    @XJForm(action = "user_satus", model = "null", notRecordStatus = [0, 1, 2, 3], useToken = true)
    @POST("/index/index/user/uid/{uid}/lang/{lang}")
    @FormUrlEncoded
    suspend fun needVip(
        @Field("app_id") appId: String,
        @Path("lang") lang: String,
        @Path("uid") uid: String,
        @Field("platform") platform: String,
        @Field("agreement") agreement: String,
        @Field("channel") channel: String,
    ): BaseResp<OpenVipInfo>

    /**
     * KG绑定
     * @param phone 手机号
     * @param uid uid
     * @param thirduid threeUid
     */
    @XJForm(action = "null", model = "null", notRecordStatus = [-99], sign = 1)
    @POST("/index/index/kgbind")
    @FormUrlEncoded
    suspend fun kgBind(
        @Field("phone") phone: String?,
        @Field("thirduid") thirduid: String,
        @Field("uid") uid: String,
    ): BaseResp<Unit>

    /**
     * KG登出
     * @param thirduid thirduid
     * @param uid uid
     */
    @XJForm(action = "null", model = "null", notRecordStatus = [-99], sign = 1)
    @POST("/index/index/kglogoout")
    @FormUrlEncoded
    suspend fun kgLogout(
        @Field("thirduid") thirduid: String,
        @Field("uid") uid: String,
    ): BaseResp<Unit>

    /**
     * 兑换
     * @param ticket counter
     */
    @XJForm(action = "null", useToken = true)
    @POST("/index/index/forexchange")
    @FormUrlEncoded
    suspend fun forExchange(@Field("counter") ticket: String): BaseResp<Any>

    /**
     * 联通绑定
     * @param carrierId carrierId
     * @param phone 手机号
     * @param uid uid
     * @param thirduid thirduid
     * @param platform 平台
     */
    @XJForm(action = "null", model = "null", sign = 2)
    @POST("/index/index/unicombind/platform/{platform}")
    @FormUrlEncoded
    suspend fun unicomBind(
        @Field("carrierId") carrierId: String,
        @Field("phone") phone: String,
        @Field("thirduid") thirduid: String,
        @Field("uid") uid: String,
        @Path("platform") platform: String,
    ): BaseResp<Unit>

    /**
     * 联通登出
     * @param thirduid thirduid
     * @param uid uid
     * @param platform 平台
     */
    @XJForm(action = "null", model = "null", sign = 2)
    @POST("/index/index/unicomlogoout/platform/{platform}")
    @FormUrlEncoded
    suspend fun unicomLogout(
        @Field("thirduid") thirduid: String,
        @Field("uid") uid: String,
        @Path("platform") platform: String,
    ): BaseResp<Unit>

    /**
     * Whale绑定
     * @param phone 手机号
     * @param uid uid
     * @param thirduid thirduid
     * @param platform 平台
     */
    @XJForm(action = "null", model = "null", sign = 3)
    @POST("/index/index/whalebind/platform/{platform}")
    @FormUrlEncoded
    suspend fun whaleBind(
        @Field("phone") phone: String,
        @Field("thirduid") thirduid: String,
        @Field("uid") uid: String,
        @Path("platform") platform: String,
    ): BaseResp<Unit>

    /**
     * Whale登出
     * @param thirduid thirduid
     * @param uid uid
     * @param platform 平台
     */
    @XJForm(action = "null", model = "null", sign = 3)
    @POST("/index/index/whalelogoout/platform/{platform}")
    @FormUrlEncoded
    suspend fun whaleLogout(
        @Field("thirduid") thirduid: String,
        @Field("uid") uid: String,
        @Path("platform") platform: String,
    ): BaseResp<Unit>
}
