// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

/** State of a download. */
enum class Status(val value: Int) {
    NONE(0), QUEUED(1), DOWNLOADING(2), PAUSED(3), COMPLETED(4), CANCELLED(5), FAILED(6),
    REMOVED(7), DELETED(8), ADDED(9);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Status = entries.firstOrNull { it.value == value } ?: NONE
    }
}
