/*
 * Downloads files through one shared Fetch instance, optionally unzips them, and hands the
 * resulting files to suspending callers. download() records a FetchTask keyed by URL and enqueues
 * a request whose tag carries the DlInfo as JSON. fetchListener2 receives every Fetch event, looks
 * up the task by URL and forwards the event to that task's listener on the main scope. On
 * completion it reads the tag back, unzips on the IO dispatcher if asked, and delivers the files
 * through onFilesReady. The tasks list is the shared state, and an entry leaves it on error or
 * once files are delivered.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.db.AppValueSupplier
import com.valranex.common.extension.loggerFor
import com.google.gson.Gson
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import com.zenverex.tv64.R
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

object DlUtil {
    /**
     * Entries are matched by URL equality; download() adds one only when no entry for that URL
     * exists, so one URL maps to one task.
     */
    val tasks = mutableListOf<FetchTask>()
    /**
     * The value is cast to Gson at each use; it writes DlInfo into a request tag and reads it back
     * on completion.
     */
    private val gsonLazy = lazy(AppValueSupplier(13))

    /**
     * Registered once on fetch; it routes events by URL rather than download id because tasks only
     * stores URLs.
     */
    val fetchListener2 = object : AbstractFetchListener() {
        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            loggerFor(this).log(Log.INFO, "DlUtils progress. " + download.id + ", " + download.progress + ", speed:" + downloadedBytesPerSecond)
            val task = tasks.find {
                it.url == download.url
            }
            // If no task matches, task is null and the event is dropped after logging.
            MainScope().launch {
                task?.listener?.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond)
            }
        }

        override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
            val task = tasks.find {
                it.url == download.url
            }
            MainScope().launch {
                task?.listener?.onStarted(download, downloadBlocks, totalBlocks)
            }
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            loggerFor(this).e("DlUtils error. download: " + download + ", error: " + error + ",(" + throwable?.message + ")")
            val task = tasks.find {
                it.url == download.url
            }
            MainScope().launch {
                task?.listener?.onError(download, error, throwable)
            }
            // The task is dropped after the error is forwarded, so a later download() of the same
            // URL finds no entry and enqueues a new request.
            fetch.remove(download.id)
            tasks.removeIf {
                it.url == download.url
            }
        }

        override fun onCompleted(download: Download) {
            loggerFor(this).log(Log.INFO, "DlUtils completed. " + download)
            val task = tasks.find {
                it.url == download.url
            }
            MainScope().launch {
                task?.listener?.onCompleted(download)
                fetch.remove(download.id)
                // The tag is the JSON written in download(), so this recovers saveDir and the
                // unzip flag.
                val dlInfo = (gsonLazy.value as Gson).fromJson(download.tag, DlInfo::class.java)
                // The block's value is the file list handed to listeners, computed off the main
                // thread.
                val files = withContext(Dispatchers.IO) {
                    if (dlInfo.unzip) {
                        val dlInfo = (gsonLazy.value as Gson).fromJson(download.tag, DlInfo::class.java)
                        loggerFor(DlUtil).log(Log.INFO, "onCompleted: unzipping")

                        val title = StringUtils.getString(R.string.xj_unzipping, null)
                        XJUtils2.showLoading(title, false)
                        // Extracts the archive into saveDir; a null or empty result counts as
                        // failure, so the archive is kept and an empty list is delivered.
                        val result = ZipUtils.unzipFile(
                            download.file,
                            dlInfo.saveDir
                        )
                        // For example, an archive with three entries yields three files and the
                        // archive itself is deleted.
                        if (!result.isNullOrEmpty()) {
                            FileUtils.delete(download.file)
                            loggerFor(DlUtil).log(Log.DEBUG, "onCompleted: unzip ok")
                            result
                        } else {
                            loggerFor(DlUtil).log(Log.WARN, "onCompleted. unzip fail.")
                            listOf()
                        }
                    } else {
                        // Without unzipping, the downloaded file alone is the result.
                        listOf(File(download.file))
                    }
                }
                MainScope().launch {
                    task?.listener?.onFilesReady(files)
                }
                // Removal waits until files are delivered, so a download() call made during
                // unzipping still chains onto this task.
                tasks.removeIf {
                    it.url == download.url
                }
            }

        }
    }
    /**
     * Allows three parallel downloads and three automatic retries, and retries when the network
     * returns; OkHttp follows redirects, including between HTTP and HTTPS.
     */
    val fetchConfiguration = FetchConfiguration.Builder(Utils.getApp())
        .apply {
            setDownloadConcurrentLimit(3)
            setAutoRetryMaxAttempts(3)
            enableRetryOnNetworkGain(true)
            setNamespace("CommonDl")
            setHttpDownloader(OkHttpDownloader(
                OkHttpClient.Builder().followRedirects(true).followSslRedirects(true).build()
            ))
        }
        .build()
    val fetch: Fetch = Fetch.Impl.getInstance(fetchConfiguration)
        .also {
            it.addListener(fetchListener2)
            it.getDownloads {
            }
            // Downloads left from earlier runs become tasks, so download() attaches to them
            @Suppress("UNCHECKED_CAST")
            it.getDownloads(ConfigIndexHolder(0) as Func<List<Download>>)
        }


    /**
     * Suspends until files are ready or the download fails; failure resumes with an empty list, as
     * does a failed unzip, so an empty result means no usable files. onProgress receives
     * downloaded and total bytes, and onError receives a text description.
     */
    suspend fun download(dlNotificationInfo: DlInfo, onFilesReady: ((List<File>) -> Unit)?, onProgress: ((Long, Long) -> Unit)?, onError: ((String) -> Unit)?): List<File> = suspendCancellableCoroutine {
        // no start callback is supplied
        val onStarted: ((Long, Long) -> Unit)? = null
        val fetchListener = object : MyFetchListener() {
            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                onProgress?.invoke(download.downloaded, download.total)
            }

            override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                onStarted?.invoke(download.downloaded, download.total)
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                // For an error whose response code is 404, the reported text is the error name
                // followed by (404); with no code, only the name.
                val errorDesc = if (error.httpResponse?.code?.toString().isNullOrEmpty()) {
                    ""
                } else {
                    "(${error.httpResponse?.code})"
                }
                onError?.invoke(error.name + errorDesc)
                it.resume(listOf())
            }

            override fun onFilesReady(actualFiles: List<File>) {
                onFilesReady?.invoke(actualFiles)
                it.resume(actualFiles)
            }
        }
        val url = dlNotificationInfo.url
        // if exist, add listener
        val exist = tasks.find {
            it.url == url
        }
        // An existing download gets this caller's listener chained on, so both callers are
        // notified and no second request is made.
        if (exist != null) exist.listener = chainListeners(exist.listener, fetchListener)
        // if not exist, enqueue.
        if (exist == null) {
            tasks.add(FetchTask(url, fetchListener))
            // The target path is saveDir joined with filename.
            val savePath = File(dlNotificationInfo.saveDir, dlNotificationInfo.filename).absolutePath
            loggerFor(DlUtil).log(Log.INFO, "DlUtils. url: $url, savePath: ${dlNotificationInfo.saveDir}")
            val request = Request(
                url, savePath
            ).also {
                it.priority = Priority.HIGH
                it.networkType = NetworkType.ALL
                it.addHeader("User-Agent", "xjappstore")
                it.addHeader("Referer", "xjappstore")
                // The tag is the only way the completion handler learns saveDir and whether to
                // unzip.
                it.tag = (gsonLazy.value as Gson).toJson(dlNotificationInfo)
            }
            // No enqueue callbacks are passed; every outcome arrives through fetchListener2.
            fetch.enqueue(request, null, null)
        }
    }

    /**
     * With no first listener the second is returned as is; otherwise each event goes to first,
     * then second, so repeated chaining notifies callers in the order they registered.
     */
    private fun chainListeners(first: MyFetchListener?, second: MyFetchListener): MyFetchListener {
        if (first == null) return second
        return object : MyFetchListener() {
            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                first.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond)
                second.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond)
            }

            override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                first.onStarted(download, downloadBlocks, totalBlocks)
                second.onStarted(download, downloadBlocks, totalBlocks)
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                first.onError(download, error, throwable)
                second.onError(download, error, throwable)
            }

            override fun onCompleted(download: Download) {
                first.onCompleted(download)
                second.onCompleted(download)
            }

            override fun onFilesReady(actualFiles: List<File>) {
                first.onFilesReady(actualFiles)
                second.onFilesReady(actualFiles)
            }
        }
    }

    /**
     * listener is mutable so later callers for the same URL can be chained onto it.
     */
    data class FetchTask(val url: String, var listener: MyFetchListener?)
    /**
     * Adds onFilesReady, which fires after the optional unzip step rather than on Fetch's raw
     * completion.
     */
    abstract class MyFetchListener : AbstractFetchListener() {
        abstract fun onFilesReady(actualFiles: List<File>)
    }
}
