// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

import android.net.Uri
import java.io.File
import java.io.Serializable

/** What to download ([url]) and where to ([file]); [id] is derived from both. */
open class Request(val url: String, val file: String) : RequestInfo(), Serializable {

    val id: Int = (url.hashCode() * 31) + file.hashCode()

    val fileUri: Uri
        get() = Uri.fromFile(File(file))

    override fun toString(): String =
        "Request(url='$url', file='$file', id=$id, groupId=$groupId, headers=$headers, priority=$priority, networkType=$networkType, tag=$tag)"
}
