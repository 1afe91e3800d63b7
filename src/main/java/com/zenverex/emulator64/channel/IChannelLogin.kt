/*
 * Login channel contract: login check, logout with callback, VIP page, and an optional
 * callback-driven QR login.
 */
package com.zenverex.emulator64.channel

import com.valranex.common.entities.UserVipInfo

interface IChannelLogin {
    suspend fun checkLogin(): Boolean
    fun logout(onComplete: (() -> Unit)?)
    fun openVipPage()
    fun supportsQrLogin(): Boolean
    fun showLoginQrDialog(onConfirm: ((UserVipInfo) -> Unit)?, onDismiss: (() -> Unit)?)
}
