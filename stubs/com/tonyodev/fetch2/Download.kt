// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

import android.net.Uri
import com.tonyodev.fetch2core.Extras
import java.io.Serializable

/** A download as Fetch keeps it; a snapshot, read its fields from the latest callback. */
interface Download : Serializable {
    val id: Int
    val namespace: String
    val url: String
    val file: String
    val group: Int
    val priority: Priority
    val headers: Map<String, String>
    val downloaded: Long
    val total: Long
    val status: Status
    val error: Error
    val networkType: NetworkType
    /** 0..100, or -1 while the total is unknown. */
    val progress: Int
    val created: Long
    val request: Request
    val tag: String?
    val enqueueAction: EnqueueAction
    val identifier: Long
    val downloadOnEnqueue: Boolean
    val extras: Extras
    val fileUri: Uri
    val etaInMilliSeconds: Long
    val downloadedBytesPerSecond: Long
    val autoRetryMaxAttempts: Int
    val autoRetryAttempts: Int

    fun copy(): Download
}
