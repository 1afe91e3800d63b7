/*
 * Singleton with one mutable initialized flag, true from the start.
 */
package com.zenverex.emulator64.utils

object TaskManager {
    @JvmField
    var initialized: Boolean = true
}
