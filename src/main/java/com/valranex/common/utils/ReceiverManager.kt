package com.valranex.common.utils

import android.content.BroadcastReceiver

/**
 * The broadcast receivers the app registered at run time, so they can be unregistered when the
 * app exits.
 */
object ReceiverManager {
    @JvmField
    val receivers: MutableList<BroadcastReceiver> = ArrayList()
}
