/*
 * Runs one shared Fetch client over an OkHttp client that follows redirects, and routes its
 * callbacks to per-URL listeners. On completion or error, the download's listener is called and
 * then dropped from the map. Completion also reads the download's tag as DlInfo JSON and, on an IO
 * coroutine, passes the downloaded file and targetPath to a FileUtils helper.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.extension.logger
import com.valranex.common.utils.coroutine.Coroutine
import com.google.gson.Gson
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient

object DlUtils {

    val gsonLazy = lazy { Gson() }

    /**
     * Keyed by download URL; a concurrent map lets callers register while callbacks read and
     * remove entries, with no extra locking.
     */
    val listeners = ConcurrentHashMap<String, AbstractFetchListener>()

    val fetch: FetchImpl = run {
        val fetchListener2 = object : AbstractFetchListener() {
            override fun j(download: DownloadInfo, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                logger(this).b(
                    4,
                    "DlUtils progress. ${download.b()}, ${
                        download.S().k
                    }, speed:${downloadedBytesPerSecond}"
                )
                listeners[download.c]?.j(download, etaInMilliSeconds, downloadedBytesPerSecond)
            }

            override fun v(download: Download) {
                logger(this).b(4, "DlUtils completed. ${download}")
                listeners[download.url]?.v(download)
                // Removed after notifying, so the listener gets this terminal callback and nothing
                // later for this URL.
                listeners.remove(download.url)
                //delete
                fetch.h(download.id)
                // File handling moves off the callback onto an IO coroutine; the tag is expected
                // to hold DlInfo JSON giving targetPath.
                Coroutine.io {
                    val info = gsonLazy.value.fromJson(download.tag, DlInfo::class.java)
                    val file = download.file

                    val targetPath = info.targetPath

                    FileUtils.v(FileUtils.j(file), targetPath)
                }
            }

            override fun p(download: Download, error: Error, exception: Exception?) {
                logger(this).a("DlUtils error. download: $download, error: $error,(${exception?.message})")
                listeners[download.url]?.p(download, error, exception)
                //删除
                fetch.h(download.id)
                listeners.remove(download.url)
            }
        }

        val client = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .build()

        val oK = OkHttpDownloader(client)

        Fetch.Impl.a(
            FetchConfiguration.Builder(Utils.a()).apply {
                c = 1
                p = 3
                i = true
                b = "CommonDl"
                e = oK
            }.a()
        ).apply {
            a(fetchListener2)
        }

    }

    /**
     * Runs after fetch is assigned, since Kotlin initializes object members in declaration order;
     * the lambda calls h on every download id it receives.
     */
    init {
        fetch.c({ downloads -> downloads.forEach { fetch.h(it.id) } }, null)
    }
}
