// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2.database

import android.net.Uri
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.EnqueueAction
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.Extras
import java.io.File

/** The stored record of a download; every Download handed out is one of these (a copy). */
open class DownloadInfo : Download {
    override var id: Int = 0
    override var namespace: String = ""
    override var url: String = ""
    override var file: String = ""
    override var group: Int = 0
    override var priority: Priority = Priority.NORMAL
    override var headers: Map<String, String> = mutableMapOf()
    override var downloaded: Long = 0L
    override var total: Long = -1L
    override var status: Status = Status.NONE
    override var error: Error = Error.NONE
    override var networkType: NetworkType = NetworkType.ALL
    override var created: Long = System.currentTimeMillis()
    override var tag: String? = null
    override var enqueueAction: EnqueueAction = EnqueueAction.REPLACE_EXISTING
    override var identifier: Long = 0L
    override var downloadOnEnqueue: Boolean = true
    override var extras: Extras = Extras.emptyExtras
    override var etaInMilliSeconds: Long = -1L
    override var downloadedBytesPerSecond: Long = -1L
    override var autoRetryMaxAttempts: Int = 0
    override var autoRetryAttempts: Int = 0

    override val progress: Int
        get() = when {
            total < 1L -> -1
            downloaded >= total -> 100
            else -> ((downloaded.toDouble() / total.toDouble()) * 100).toInt()
        }

    override val fileUri: Uri
        get() = Uri.fromFile(File(file))

    override val request: Request
        get() {
            val request = Request(url, file)
            request.groupId = group
            request.headers.putAll(headers)
            request.networkType = networkType
            request.priority = priority
            request.enqueueAction = enqueueAction
            request.identifier = identifier
            request.downloadOnEnqueue = downloadOnEnqueue
            request.extras = Extras(extras.map)
            request.autoRetryMaxAttempts = autoRetryMaxAttempts
            request.tag = tag
            return request
        }

    override fun copy(): Download {
        val info = DownloadInfo()
        info.id = id
        info.namespace = namespace
        info.url = url
        info.file = file
        info.group = group
        info.priority = priority
        info.headers = headers.toMap()
        info.downloaded = downloaded
        info.total = total
        info.status = status
        info.error = error
        info.networkType = networkType
        info.created = created
        info.tag = tag
        info.enqueueAction = enqueueAction
        info.identifier = identifier
        info.downloadOnEnqueue = downloadOnEnqueue
        info.extras = Extras(extras.map)
        info.etaInMilliSeconds = etaInMilliSeconds
        info.downloadedBytesPerSecond = downloadedBytesPerSecond
        info.autoRetryMaxAttempts = autoRetryMaxAttempts
        info.autoRetryAttempts = autoRetryAttempts
        return info
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadInfo) return false
        return id == other.id && namespace == other.namespace && url == other.url && file == other.file &&
            group == other.group && priority == other.priority && headers == other.headers &&
            downloaded == other.downloaded && total == other.total && status == other.status &&
            error == other.error && networkType == other.networkType && created == other.created &&
            tag == other.tag && identifier == other.identifier && extras == other.extras &&
            autoRetryAttempts == other.autoRetryAttempts
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + namespace.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + downloaded.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String =
        "DownloadInfo(id=$id, namespace='$namespace', url='$url', file='$file', group=$group, " +
            "priority=$priority, downloaded=$downloaded, total=$total, status=$status, error=$error, " +
            "tag=$tag, created=$created, extras=$extras, autoRetryAttempts=$autoRetryAttempts)"
}
