package com.valranex.common.utils

/**
 * The signed-in user as shown in the UI.
 */
object UserHelper {
    /** The user name, or "ID:<uid>" when the channel shows only the uid or there is no name. */
    fun getDisplayName(): String = com.zenverex.emulator64.inet.entities.UserHelper.username
}
