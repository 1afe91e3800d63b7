// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2core

/** Receives Fetch's log lines. */
interface Logger {
    var enabled: Boolean
    fun d(message: String)
    fun d(message: String, throwable: Throwable)
    fun e(message: String)
    fun e(message: String, throwable: Throwable)
}
