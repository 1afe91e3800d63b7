// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2core

import android.util.Log

/** The default Logger: android.util.Log under a tag, when enabled. */
open class FetchLogger @JvmOverloads constructor(
    loggingEnabled: Boolean = false,
    val tag: String = "fetch2"
) : Logger {
    override var enabled: Boolean = loggingEnabled

    override fun d(message: String) {
        if (enabled) Log.d(tag, message)
    }

    override fun d(message: String, throwable: Throwable) {
        if (enabled) Log.d(tag, message, throwable)
    }

    override fun e(message: String) {
        if (enabled) Log.e(tag, message)
    }

    override fun e(message: String, throwable: Throwable) {
        if (enabled) Log.e(tag, message, throwable)
    }
}
