/*
 * Singleton holding an on/off flag and an untyped, mutable list of receivers.
 */
package com.zenverex.emulator64.receiver

import java.util.ArrayList

object ReceiverManager {

    @JvmField
    var enabled = true

    @JvmField
    val receivers = ArrayList<Any>()
}
