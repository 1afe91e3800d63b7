// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

/** Order in which queued downloads start. */
enum class Priority(val value: Int) {
    LOW(-1), NORMAL(0), HIGH(1);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Priority = entries.firstOrNull { it.value == value } ?: NORMAL
    }
}
