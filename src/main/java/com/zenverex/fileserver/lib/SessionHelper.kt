package com.zenverex.fileserver.lib

import java.util.concurrent.ConcurrentHashMap

/**
 * The uploads in progress: remote address to file name.
 */
object SessionHelper {
    @JvmField
    val sessions: MutableMap<String, String> = ConcurrentHashMap()
}
