// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

/** Network a download may use. */
enum class NetworkType(val value: Int) {
    GLOBAL_OFF(-1), ALL(0), WIFI_ONLY(1), UNMETERED(2);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): NetworkType = entries.firstOrNull { it.value == value } ?: ALL
    }
}
