/*
 * Groups data classes under one object to act as event types; classes whose only field defaults to
 * null can be built with no arguments and simply signal a change.
 */
package com.valranex.common.utils

/**
 * 全局事件总线事件定义。
 */
object Events
{

    data class UsbDeviceChanged(val has: Boolean)

    data class UserInfoChanged(val ignore: Int? = null)

    data class HasDownloading(val number: Int)

    data class CheatsShareChanged(val ignore: Int? = null)

    data class ArchiveShared(val position: Int? = null)

    data class ArchiveBackupChanged(val ignore: Int? = null)

    data class JoySticksChanged(val ignore: Int? = null)

    data class RootPathChanged(val ignore: Int? = null)

    data class DlGameAdded(val gameId: String)

    // Unlike DlGameAdded, gameId is nullable here, so a removal event may carry no id.
    data class DlGameRemoved(val gameId: String?)

    data class VipInfoChanged(val status: Int)

}
