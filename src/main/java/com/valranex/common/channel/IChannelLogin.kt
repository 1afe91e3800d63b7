package com.valranex.common.channel

interface IChannelLogin {
    /**
     * 渠道登录
     * @param onSuccess 登录成功后的回调
     */
    fun login(onSuccess: () -> Unit)

    /**
     * 渠道登录是否已部署完成
     */
    fun isLoginReady(): Boolean

    /**
     * Returns Any?, so a failed refresh has to be recognised from the returned value.
     */
    suspend fun refreshToken(): Any?

    /**
     * 登出
     */
    fun logout()

    fun clearLogin()

    suspend fun getUserToken(): Any?

    /**
     * 渠道登录
     * @param onSuccess 登录成功回调
     * @param onFailure 登录失败的回调
     */
    fun loginWithCallbacks(onSuccess: (user: Any) -> Unit, onFailure: () -> Unit)
}
