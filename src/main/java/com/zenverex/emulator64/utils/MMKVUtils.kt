/*
 * Groups app settings as properties, each read and written through an MMKVUtils2.MMKVDelegate
 * built with the value shown; the user record comes from MMKVUtils2.userInfo.
 */
package com.zenverex.emulator64.utils

import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2

object MMKVUtils {
    var readPrivacy: Boolean by MMKVUtils2.MMKVDelegate(false)
    var noNoTipUpdate: String by MMKVUtils2.MMKVDelegate("")
    var lastInternalVersion: String by MMKVUtils2.MMKVDelegate("d636311")
    var buildTime: String by MMKVUtils2.MMKVDelegate("")
    var isFirstInstalled: Boolean by MMKVUtils2.MMKVDelegate(true)
    var needScanGame: Boolean by MMKVUtils2.MMKVDelegate(true)
    /**
     * Type is inferred from XJUtils2.getAppLanguage(), evaluated once when MMKVUtils is first
     * initialized.
     */
    var resetDbGameLanguage2 by MMKVUtils2.MMKVDelegate(XJUtils2.getAppLanguage())
    var crashTimes: Int by MMKVUtils2.MMKVDelegate(0)
    var lastShowAdTime: Long by MMKVUtils2.MMKVDelegate(0L)

    /**
     * The stored user (uid, ticket), kept by MMKVUtils2.
     */
    val instance: UserInfo get() = MMKVUtils2.userInfo

    /**
     * Same value as instance; both re-read MMKVUtils2.userInfo on every call.
     */
    fun userInfo(): UserInfo = MMKVUtils2.userInfo

}
