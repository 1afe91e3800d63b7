package com.valranex.common.inet.service

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.UserInfo
import com.valranex.common.inet.XJForm
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The catalogue's first-generation API (device registration).
 */
interface XJHttpService {
    /**
     * Registers this device; the answer carries the new user's uid and ticket.
     */
    @XJForm(model = "user")
    @POST("/clientapi/")
    @FormUrlEncoded
    suspend fun register(@Field("ignore") ignore: String?): BaseResp<UserInfo>
}
