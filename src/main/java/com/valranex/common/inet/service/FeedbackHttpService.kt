package com.valranex.common.inet.service

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.RespUpload
import com.zenverex.emulator64.inet.entities.RespUploadTv
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

@JvmSuppressWildcards
interface FeedbackHttpService {

    /**
     * 用户反馈
     * @param desc 简述
     * @param qq QQ
     * @param mobile 联系方式
     * @param info 附加说明
     * @param attach 附件地址
     * @param imgUrl 图片数组
     * @param plat 平台
     * @param macid MAC ID
     */
    @POST("/index/index/feedback")
    @Multipart
    suspend fun feedback(
        @Part("desc") desc: String,
        @Part("qq") qq: String?,
        @Part("mobile") mobile: String?,
        @Part("info") info: String?,
        @Part("attach") attach: String?,
        @Part("img_url[]") imgUrl: List<String>?,
        @Part("plat") plat: String,
        @Part("macid") macid: String,
    ): BaseResp<Unit>

    /**
     * 用户反馈-问题附件上传
     * @param file 文件
     */
    @POST("/index/index/upload")
    @Multipart
    suspend fun upload(
        @Part file: MultipartBody.Part,
    ): BaseResp<RespUpload>

    /**
     * 用户反馈
     * @param attach 附件地址
     * @param info 附加说明
     * @param macid MAC ID
     */
    @POST("/index/index/feedbacktv")
    @Multipart
    suspend fun feedbackTv(
        @Part("attach") attach: String?,
        @Part("info") info: String?,
        @Part("macid") macid: String,
    ): BaseResp<RespUploadTv>
}
