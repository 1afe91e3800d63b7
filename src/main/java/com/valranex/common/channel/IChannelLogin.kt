package com.valranex.common.channel

import com.valranex.common.entities.UserVipInfo

interface IChannelLogin {
    /**
     * 渠道登录
     * @param onLoginSuccess 登录成功回调
     * @param onLoginFail 登录失败的回调
     * By default the QR-code login dialog is shown; a login that ends without success (the dialog
     * was closed) counts as failed.
     */
    fun login(onLoginSuccess: (() -> Unit)?, onLoginFail: (() -> Unit)?) {
        showLoginQrDialog(onLoginSuccess?.let { success -> { _: UserVipInfo? -> success() } }, onLoginFail)
    }

    /**
     * 渠道登录
     * @param onSuccess 登录成功后的回调
     */
    fun login(onSuccess: (() -> Unit)?) = login(onSuccess, null)

    fun login() = login(null, null)

    /**
     * Shows the QR code the user scans to log in; [onSuccess] gets the VIP info once the login
     * was confirmed, [onDismiss] runs when the dialog closes without it.
     */
    fun showLoginQrDialog(onSuccess: ((UserVipInfo?) -> Unit)?, onDismiss: (() -> Unit)?)

    /**
     * 渠道登录是否已部署完成
     */
    fun isLoginReady(): Boolean

    /**
     * Refreshes the channel's login token; false when there was nothing to refresh.
     */
    suspend fun refreshToken(): Boolean

    /**
     * 登出
     * @param callback runs once the logout request has finished
     */
    fun logout(callback: (() -> Unit)?)

    fun logout() = logout(null)

    /** Opens the channel's VIP page (the Manage tab's Open VIP and Renew). */
    fun clearLogin()

    suspend fun getUserToken(): Any?

    /** The channel's start-up work. */
    fun init()

    /** Called when a login finished (the channel may react to it). */
    fun onLoginResult() {
    }

    /** Whether screens show only the user's id instead of the user name. */
    fun showUidOnly(): Boolean = false
}
