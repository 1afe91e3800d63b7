package com.valranex.common.channel

import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.MMKVUtils2

/**
 * The channel's user: login state, user info and VIP info. The members with bodies are the
 * names some callers use for the implemented ones.
 */
interface IUser {
    /** True when the user has a uid and a ticket. */
    fun isUserLoggedIn(): Boolean

    /** True when the logged-in user is a VIP. */
    fun isVip(): Boolean

    fun isGuest(): Boolean

    /** Asks the user to log in (again). */
    fun refreshUser()

    fun getUserInfo(): UserInfo

    fun getVipInfo(): UserVipInfo

    /** Forgets the user and the VIP info. */
    fun clearUser()

    fun isLoggedIn(): Boolean = isUserLoggedIn()

    /** True when the user's sign-in was confirmed (a registered user with a VIP status above 0). */
    fun isLogin(): Boolean = isGuest()

    fun launchLogin() = refreshUser()

    fun login() = refreshUser()

    fun getUser(): UserInfo = getUserInfo()

    fun currentUser(): UserInfo = getUserInfo()

    /** The user's VIP state (status 0 none, 1 guest, 2 and more VIP). */
    fun getUserState(): UserVipInfo = getVipInfo()

    /** Whether the user's data can be used (always, by default). */
    fun isReady(): Boolean = true

    /** Whether the user's account features are on (always, by default). */
    fun isEnabled(): Boolean = true

    /** Cloud archives need a logged-in user. */
    fun isCloudEnabled(): Boolean = isUserLoggedIn()

    /** Whether the user turned on automatic save states. */
    fun isAutoSaveEnabled(): Boolean = MMKVUtils2.autoSaveState

    /** Called after the VIP info was refreshed and stored; the channel may react to it. */
    suspend fun vipInfoUpdated(vipInfo: UserVipInfo) {
    }
}
