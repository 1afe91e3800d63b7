// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2core

/** Lets a downloader see that the download it serves was paused, cancelled or removed. */
interface InterruptMonitor {
    val isInterrupted: Boolean
}
