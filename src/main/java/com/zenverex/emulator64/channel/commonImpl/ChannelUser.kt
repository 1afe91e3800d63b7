/*
 * Answers user and VIP questions from the locally stored UserInfo and UserVipInfo. Being logged in
 * needs both a ticket and a uid, and the guest and VIP checks add VIP status thresholds on top of
 * that. Refreshing only opens the channel's QR login dialog.
 */
package com.zenverex.emulator64.channel.commonImpl

import com.valranex.common.channel.IUser
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.google.auto.service.AutoService

@AutoService(IUser::class)
class ChannelUser : IUser {
    override fun clearUser() {
        // Overwrites both records with freshly constructed objects rather than removing them.
        MMKVUtils2.setUserInfo(UserInfo())
        MMKVUtils2.setVipInfo(UserVipInfo())
    }

    override fun isGuest(): Boolean {
        // Status above 0 counts as guest, so every VIP user (status above 1) is also a guest.
        return isUserLoggedIn() && MMKVUtils2.getVipInfo2().status > 0
    }

    override fun isVip(): Boolean {
        return isUserLoggedIn() && MMKVUtils2.getVipInfo2().status > 1
    }

    override fun getUserInfo(): UserInfo {
        return MMKVUtils2.getUserInfo2()
    }

    override fun getVipInfo(): UserVipInfo {
        return MMKVUtils2.getVipInfo2()
    }

    override fun refreshUser() {
        // Passes no callbacks, so the result is only whatever the login flow stores.
        ChannelUtils.channelLogin.showLoginQrDialog(null, null)
    }

    override fun isUserLoggedIn(): Boolean {
        // An empty or null ticket or uid means logged out, whatever the VIP record holds.
        return !MMKVUtils2.getUserInfo2().ticket.isNullOrEmpty() && !MMKVUtils2.getUserInfo2().uid.isNullOrEmpty()
    }


}
