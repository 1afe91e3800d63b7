package com.valranex.common.channel

import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo

interface IUser {
    fun isUserLoggedIn(): Boolean

    fun isVip(): Boolean

    fun isGuest(): Boolean

    fun refreshUser()

    /**
     * Returns null when no user info is held, so callers must handle the null case.
     */
    fun getUserInfo(): UserInfo?

    /**
     * 获取会员信息
     */
    fun getVipInfo(): UserVipInfo?

    fun clearUser()
}
