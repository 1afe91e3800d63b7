// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.Extras

/** The settings of a request besides its url and file. */
open class RequestInfo {
    var identifier: Long = 0L
    var groupId: Int = 0
    val headers: MutableMap<String, String> = mutableMapOf()
    var priority: Priority = Priority.NORMAL
    var networkType: NetworkType = NetworkType.ALL
    var tag: String? = null
    var enqueueAction: EnqueueAction = EnqueueAction.REPLACE_EXISTING
    var downloadOnEnqueue: Boolean = true
    var autoRetryMaxAttempts: Int = 0
    var extras: Extras = Extras.emptyExtras

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }
}
