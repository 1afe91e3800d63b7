// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

/** What enqueue does when a download with the same id exists. */
enum class EnqueueAction(val value: Int) {
    REPLACE_EXISTING(0), INCREMENT_FILE_NAME(1), DO_NOT_ENQUEUE_IF_EXISTING(2), UPDATE_ACCORDINGLY(3);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): EnqueueAction = entries.firstOrNull { it.value == value } ?: REPLACE_EXISTING
    }
}
