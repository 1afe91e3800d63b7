package com.zenverex.emulator64.inet.entities

import com.valranex.common.Emu
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.utils.MMKVUtils

object UserHelper {

    /**
     * Both branches return every Emu with count above zero except APK, in enum order.
     */
    fun emus(): List<Emu> {
        return if (ChannelUtils.channelUser.isEnabled()) {
            val list = mutableListOf<Emu>()
            for (t in Emu.values()) if (t.count > 0 && t != Emu.APK) list.add(t)
            list
        } else {
            val sub = listOf(Emu.APK)
            val list = mutableListOf<Emu>()
            for (t in Emu.values()) if (t.count > 0 && !sub.contains(t)) list.add(t)
            list
        }
    }

    /**
     * Re-read from MMKVUtils.userInfo() on every access; nothing is cached here.
     */
    val username: String
        get() {
            val mUserInfo: UserInfo = MMKVUtils.userInfo()
            // Channels that only show the uid, or users without a name, get "ID:<uid>"
            return if (ChannelUtils.channelLogin.showUidOnly() || mUserInfo.username == null) {
                "ID:" + mUserInfo.uid
            } else mUserInfo.username!!
        }

    /**
     * The name shown for the user: "ID:<uid>" or the user name.
     */
    fun getDisplayName(): String = username

    /**
     * A registered device or user has both a uid and a ticket stored.
     */
    fun isRegistered(): Boolean =
        !MMKVUtils.userInfo().uid.isNullOrEmpty() && !MMKVUtils.userInfo().ticket.isNullOrEmpty()
}
