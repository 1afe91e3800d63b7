/*
 * Hands out one BabySave.instance() result, created on first read and then reused.
 */
package com.valranex.dralanix.utils

object CoreUtil {
    private val lazyInstance = lazy { BabySave.instance() }

    val instance get() = lazyInstance.value
}
