// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2.fetch

import android.os.Handler
import android.os.Looper
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.EnqueueAction
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Extras
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2
import com.tonyodev.fetch2core.InterruptMonitor
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The Fetch implementation: downloads run on a thread pool (at most `concurrentLimit` at once,
 * highest priority first, then oldest), write straight into the request's file (resuming a
 * partial file with an HTTP Range request), and every change is saved to
 * `<files dir>/fetch2/<namespace>.json` and reported on the main thread.
 */
class FetchImpl(override val fetchConfiguration: FetchConfiguration) : Fetch {
    override val namespace: String = fetchConfiguration.namespace

    private val logger = fetchConfiguration.logger
    private val lock = Any()
    private val downloads = LinkedHashMap<Int, DownloadInfo>()
    private val running = HashMap<Int, Job>()
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    private val uiHandler = Handler(Looper.getMainLooper())
    private val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "fetch2-$namespace").apply { isDaemon = true }
    }
    /**
     * Downloads are kept in this JSON file, one array per namespace, rewritten whole by save() on
     * every change; the Fetch library itself keeps them in a SQLite database for the namespace.
     */
    private val storeFile = File(File(fetchConfiguration.appContext.filesDir, "fetch2"), "$namespace.json")

    @Volatile
    private var closed = false

    private val ON_PAUSED: (FetchListener, Download) -> Unit = { l, d -> l.onPaused(d) }
    private val ON_RESUMED: (FetchListener, Download) -> Unit = { l, d -> l.onResumed(d); l.onQueued(d, false) }
    private val ON_QUEUED: (FetchListener, Download) -> Unit = { l, d -> l.onQueued(d, false) }
    private val ON_CANCELLED: (FetchListener, Download) -> Unit = { l, d -> l.onCancelled(d) }
    private val ON_REMOVED: (FetchListener, Download) -> Unit = { l, d -> l.onRemoved(d) }
    private val ON_DELETED: (FetchListener, Download) -> Unit = { l, d -> l.onDeleted(d) }

    override val isClosed: Boolean
        get() = closed

    init {
        synchronized(lock) {
            load()
            // downloads cut off by the end of the last process go back to the queue
            for (info in downloads.values) {
                if (info.status == Status.DOWNLOADING) info.status = Status.QUEUED
            }
        }
        if (fetchConfiguration.autoStart) schedule()
    }

    // ---- enqueue ---------------------------------------------------------------------------------

    override fun enqueue(request: Request, func: Func<in Request>?, func2: Func<in Error>?): Fetch {
        enqueue(listOf(request), Func { results ->
            val error = results.firstOrNull()?.second ?: Error.ENQUEUE_NOT_SUCCESSFUL
            if (error == Error.NONE) func?.call(request) else func2?.call(error)
        })
        return this
    }

    override fun enqueue(requests: List<Request>, func: Func<in List<Pair<Request, Error>>>?): Fetch {
        checkNotClosed()
        val results = ArrayList<Pair<Request, Error>>()
        val events = ArrayList<() -> Unit>()
        synchronized(lock) {
            for (request in requests) {
                val existing = downloads[request.id]
                if (existing != null) {
                    if (request.enqueueAction == EnqueueAction.DO_NOT_ENQUEUE_IF_EXISTING) {
                        results += request to Error.REQUEST_ALREADY_EXIST
                        continue
                    }
                    if (request.enqueueAction == EnqueueAction.UPDATE_ACCORDINGLY &&
                        (existing.status == Status.QUEUED || existing.status == Status.DOWNLOADING)
                    ) {
                        // already on its way: keep it
                        results += request to Error.NONE
                        continue
                    }
                    if (request.enqueueAction == EnqueueAction.UPDATE_ACCORDINGLY && existing.status == Status.PAUSED) {
                        existing.status = Status.QUEUED
                        val snapshot = existing.copy()
                        events += { listeners.forEach { it.onResumed(snapshot); it.onQueued(snapshot, false) } }
                        results += request to Error.NONE
                        continue
                    }
                    interrupt(existing.id)
                    downloads.remove(existing.id)
                    if (request.enqueueAction == EnqueueAction.REPLACE_EXISTING) File(existing.file).delete()
                }
                val info = newDownloadInfo(request)
                downloads[info.id] = info
                val snapshot = info.copy()
                events += {
                    listeners.forEach {
                        it.onAdded(snapshot)
                        if (snapshot.status == Status.QUEUED) it.onQueued(snapshot, false)
                    }
                }
                results += request to Error.NONE
            }
            save()
        }
        post {
            events.forEach { it() }
            func?.call(results)
        }
        schedule()
        return this
    }

    private fun newDownloadInfo(request: Request): DownloadInfo {
        val info = DownloadInfo()
        info.id = request.id
        info.namespace = namespace
        info.url = request.url
        info.file = request.file
        info.group = request.groupId
        info.priority = request.priority
        info.headers = request.headers.toMap()
        info.networkType = request.networkType
        info.tag = request.tag
        info.enqueueAction = request.enqueueAction
        info.identifier = request.identifier
        info.downloadOnEnqueue = request.downloadOnEnqueue
        info.extras = Extras(request.extras.map)
        info.autoRetryMaxAttempts =
            if (request.autoRetryMaxAttempts > 0) request.autoRetryMaxAttempts else fetchConfiguration.maxAutoRetryAttempts
        info.created = System.currentTimeMillis()
        info.downloaded = 0L
        info.total = -1L
        info.status = if (request.downloadOnEnqueue) Status.QUEUED else Status.ADDED
        info.error = Error.NONE
        return info
    }

    // ---- state changes ---------------------------------------------------------------------------

    /** Applies [change] to each existing download in [ids]; it returns the event to report, or null to skip. */
    private fun act(
        ids: List<Int>,
        func: Func<in List<Download>>?,
        change: (DownloadInfo) -> ((FetchListener, Download) -> Unit)?
    ): Fetch {
        checkNotClosed()
        val changed = ArrayList<Download>()
        val events = ArrayList<Pair<Download, (FetchListener, Download) -> Unit>>()
        synchronized(lock) {
            for (id in ids.distinct()) {
                val info = downloads[id] ?: continue
                val event = change(info) ?: continue
                val snapshot = info.copy()
                changed += snapshot
                events += snapshot to event
            }
            save()
        }
        post {
            for ((download, event) in events) listeners.forEach { event(it, download) }
            func?.call(changed)
        }
        schedule()
        return this
    }

    private fun single(func: Func<in Download>?, func2: Func<in Error>?): Func<List<Download>> = Func { list ->
        val first = list.firstOrNull()
        if (first != null) func?.call(first) else func2?.call(Error.REQUEST_DOES_NOT_EXIST)
    }

    override fun pause(ids: List<Int>, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        act(ids, func) { info ->
            if (info.status == Status.QUEUED || info.status == Status.DOWNLOADING || info.status == Status.ADDED) {
                interrupt(info.id)
                info.status = Status.PAUSED
                info.downloadedBytesPerSecond = -1L
                info.etaInMilliSeconds = -1L
                ON_PAUSED
            } else null
        }

    override fun pause(id: Int, func: Func<in Download>?, func2: Func<in Error>?): Fetch =
        pause(listOf(id), single(func, func2), func2)

    override fun pauseGroup(id: Int, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        pause(idsWhere { it.group == id }, func, func2)

    override fun resume(ids: List<Int>, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        act(ids, func) { info ->
            if (info.status == Status.PAUSED || info.status == Status.ADDED) {
                info.status = Status.QUEUED
                ON_RESUMED
            } else null
        }

    override fun resume(id: Int, func: Func<in Download>?, func2: Func<in Error>?): Fetch =
        resume(listOf(id), single(func, func2), func2)

    override fun resumeGroup(id: Int, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        resume(idsWhere { it.group == id }, func, func2)

    override fun retry(ids: List<Int>, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        act(ids, func) { info ->
            if (info.status == Status.FAILED || info.status == Status.CANCELLED) {
                info.status = Status.QUEUED
                info.error = Error.NONE
                info.autoRetryAttempts = 0
                ON_QUEUED
            } else null
        }

    override fun retry(id: Int, func: Func<in Download>?, func2: Func<in Error>?): Fetch =
        retry(listOf(id), single(func, func2), func2)

    override fun cancel(ids: List<Int>, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        act(ids, func) { info ->
            if (info.status != Status.COMPLETED && info.status != Status.CANCELLED) {
                interrupt(info.id)
                info.status = Status.CANCELLED
                ON_CANCELLED
            } else null
        }

    override fun cancel(id: Int, func: Func<in Download>?, func2: Func<in Error>?): Fetch =
        cancel(listOf(id), single(func, func2), func2)

    override fun cancelGroup(id: Int, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        cancel(idsWhere { it.group == id }, func, func2)

    override fun cancelAll(func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        cancel(idsWhere { true }, func, func2)

    override fun remove(ids: List<Int>, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        act(ids, func) { info ->
            interrupt(info.id)
            downloads.remove(info.id)
            info.status = Status.REMOVED
            ON_REMOVED
        }

    override fun remove(id: Int, func: Func<in Download>?, func2: Func<in Error>?): Fetch =
        remove(listOf(id), single(func, func2), func2)

    override fun removeGroup(id: Int, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        remove(idsWhere { it.group == id }, func, func2)

    override fun removeAll(func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        remove(idsWhere { true }, func, func2)

    override fun removeAllWithStatus(status: Status, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        remove(idsWhere { it.status == status }, func, func2)

    override fun delete(ids: List<Int>, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        act(ids, func) { info ->
            interrupt(info.id)
            downloads.remove(info.id)
            File(info.file).delete()
            info.status = Status.DELETED
            ON_DELETED
        }

    override fun delete(id: Int, func: Func<in Download>?, func2: Func<in Error>?): Fetch =
        delete(listOf(id), single(func, func2), func2)

    override fun deleteGroup(id: Int, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        delete(idsWhere { it.group == id }, func, func2)

    override fun deleteAll(func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        delete(idsWhere { true }, func, func2)

    override fun deleteAllWithStatus(status: Status, func: Func<in List<Download>>?, func2: Func<in Error>?): Fetch =
        delete(idsWhere { it.status == status }, func, func2)

    private fun idsWhere(predicate: (DownloadInfo) -> Boolean): List<Int> =
        synchronized(lock) { downloads.values.filter(predicate).map { it.id } }

    // ---- queries ---------------------------------------------------------------------------------

    private fun query(func: Func<in List<Download>>, predicate: (DownloadInfo) -> Boolean): Fetch {
        checkNotClosed()
        val result: List<Download> = synchronized(lock) {
            downloads.values.filter(predicate).sortedBy { it.created }.map { it.copy() }
        }
        post { func.call(result) }
        return this
    }

    override fun getDownload(id: Int, func2: Func2<in Download>): Fetch {
        checkNotClosed()
        val result = synchronized(lock) { downloads[id]?.copy() }
        @Suppress("UNCHECKED_CAST")
        val callback = func2 as Func2<Download?>
        post { callback.call(result) }
        return this
    }

    override fun getDownloads(func: Func<in List<Download>>): Fetch = query(func) { true }

    override fun getDownloads(idList: List<Int>, func: Func<in List<Download>>): Fetch =
        query(func) { it.id in idList }

    override fun getDownloadsInGroup(groupId: Int, func: Func<in List<Download>>): Fetch =
        query(func) { it.group == groupId }

    override fun getDownloadsWithStatus(status: Status, func: Func<in List<Download>>): Fetch =
        query(func) { it.status == status }

    override fun getDownloadsWithStatus(statuses: List<Status>, func: Func<in List<Download>>): Fetch =
        query(func) { it.status in statuses }

    override fun getDownloadsInGroupWithStatus(groupId: Int, statuses: List<Status>, func: Func<in List<Download>>): Fetch =
        query(func) { it.group == groupId && it.status in statuses }

    override fun getDownloadsByRequestIdentifier(identifier: Long, func: Func<in List<Download>>): Fetch =
        query(func) { it.identifier == identifier }

    override fun hasActiveDownloads(includeAddedDownloads: Boolean, func: Func<in Boolean>): Fetch {
        val active = synchronized(lock) {
            downloads.values.any {
                it.status == Status.QUEUED || it.status == Status.DOWNLOADING ||
                    (includeAddedDownloads && it.status == Status.ADDED)
            }
        }
        post { func.call(active) }
        return this
    }

    // ---- listeners -------------------------------------------------------------------------------

    override fun addListener(listener: FetchListener): Fetch = addListener(listener, false)

    override fun addListener(listener: FetchListener, notify: Boolean): Fetch {
        checkNotClosed()
        listeners.add(listener)
        if (notify) {
            val current = synchronized(lock) { downloads.values.map { it.copy() } }
            post {
                for (d in current) {
                    when (d.status) {
                        Status.QUEUED -> listener.onQueued(d, false)
                        Status.DOWNLOADING -> listener.onProgress(d, d.etaInMilliSeconds, d.downloadedBytesPerSecond)
                        Status.PAUSED -> listener.onPaused(d)
                        Status.COMPLETED -> listener.onCompleted(d)
                        Status.FAILED -> listener.onError(d, d.error, d.error.throwable)
                        Status.CANCELLED -> listener.onCancelled(d)
                        Status.ADDED -> listener.onAdded(d)
                        else -> Unit
                    }
                }
            }
        }
        return this
    }

    override fun removeListener(listener: FetchListener): Fetch {
        listeners.remove(listener)
        return this
    }

    override fun getListenerSet(): Set<FetchListener> = listeners.toSet()

    override fun close() {
        if (closed) return
        synchronized(lock) {
            closed = true
            for (job in running.values) job.stop(null)
            for (info in downloads.values) if (info.status == Status.DOWNLOADING) info.status = Status.QUEUED
            save()
        }
        listeners.clear()
        executor.shutdown()
        runCatching { fetchConfiguration.httpDownloader.close() }
    }

    private fun checkNotClosed() {
        if (closed) throw IllegalStateException("This fetch instance has been closed. Create a new instance using the builder.")
    }

    private fun post(block: () -> Unit) {
        uiHandler.post(block)
    }

    // ---- the download jobs -----------------------------------------------------------------------

    /** Stops the running job of [id], if any; called with [lock] held. */
    private fun interrupt(id: Int) {
        running[id]?.stop(Status.PAUSED)
    }

    /** Starts queued downloads while fewer than the concurrent limit run. */
    private fun schedule() {
        if (closed) return
        synchronized(lock) {
            if (closed) return
            // Queued downloads are started by priority and age alone: each download's networkType
            // is saved and reloaded but never checked here, whereas Fetch holds back a download
            // until its NetworkType (for example WIFI_ONLY) is met.
            while (running.size < fetchConfiguration.concurrentLimit) {
                val next = downloads.values
                    .filter { it.status == Status.QUEUED && !running.containsKey(it.id) }
                    .sortedWith(compareByDescending<DownloadInfo> { it.priority.value }.thenBy { it.created })
                    .firstOrNull() ?: break
                val job = Job(next)
                running[next.id] = job
                next.status = Status.DOWNLOADING
                next.error = Error.NONE
                executor.execute(job)
            }
        }
    }

    private inner class Job(val info: DownloadInfo) : Runnable, InterruptMonitor {
        @Volatile
        private var stopped = false

        @Volatile
        private var response: Downloader.Response? = null

        override val isInterrupted: Boolean
            get() = stopped || closed

        fun stop(@Suppress("UNUSED_PARAMETER") reason: Status?) {
            stopped = true
            response?.let { r -> runCatching { fetchConfiguration.httpDownloader.disconnect(r) } }
        }

        override fun run() {
            try {
                download()
            } catch (e: Throwable) {
                if (!isInterrupted) fail(e)
            } finally {
                response?.let { r -> runCatching { fetchConfiguration.httpDownloader.disconnect(r) } }
                synchronized(lock) {
                    if (running[info.id] === this) running.remove(info.id)
                }
                schedule()
            }
        }

        private fun download() {
            if (isInterrupted) return
            val file = File(info.file)
            file.parentFile?.mkdirs()
            var start = synchronized(lock) {
                if (info.downloaded > 0 && file.isFile) file.length() else 0L
            }
            if (start == 0L && file.isFile) file.delete()
            val started = synchronized(lock) {
                info.downloaded = start
                info.copy()
            }
            // onStarted always gets an empty block list and a block count of 1 here, since every
            // download is one sequential GET; Fetch can split a download into several parallel
            // blocks and report those instead.
            post { listeners.forEach { it.onStarted(started, emptyList(), 1) } }
            while (true) {
                val headers = LinkedHashMap(info.headers)
                if (start > 0) headers["Range"] = "bytes=$start-"
                val request = Downloader.ServerRequest(
                    info.id, info.url, headers, info.file, info.tag, info.identifier, "GET", info.extras
                )
                val resp = fetchConfiguration.httpDownloader.execute(request, this) ?: return
                response = resp
                if (isInterrupted) return
                if (resp.code == 416 && start > 0) {
                    // the stored part no longer fits the file on the server: start over
                    fetchConfiguration.httpDownloader.disconnect(resp)
                    file.delete()
                    start = 0L
                    continue
                }
                if (!resp.isSuccessful) {
                    val error = if (resp.code == 404) Error.HTTP_NOT_FOUND else Error.REQUEST_NOT_SUCCESSFUL
                    error.httpResponse = resp
                    error.throwable = null
                    finishWithError(error, null)
                    return
                }
                val append = start > 0 && resp.code == 206
                if (!append) start = 0L
                val stream = resp.byteStream
                if (stream == null) {
                    Error.EMPTY_RESPONSE_FROM_SERVER.httpResponse = resp
                    finishWithError(Error.EMPTY_RESPONSE_FROM_SERVER, null)
                    return
                }
                synchronized(lock) {
                    info.downloaded = start
                    info.total = if (resp.contentLength > 0) start + resp.contentLength else -1L
                }
                copy(stream, file, append)
                return
            }
        }

        private fun copy(stream: java.io.InputStream, file: File, append: Boolean) {
            val interval = fetchConfiguration.progressReportingIntervalMillis
            val out = try {
                FileOutputStream(file, append)
            } catch (e: FileNotFoundException) {
                Error.FILE_NOT_CREATED.throwable = e
                finishWithError(Error.FILE_NOT_CREATED, e)
                return
            }
            out.use {
                val buffer = ByteArray(16 * 1024)
                var lastReport = System.currentTimeMillis()
                var bytesSinceReport = 0L
                while (!isInterrupted) {
                    val n = stream.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    bytesSinceReport += n
                    synchronized(lock) { info.downloaded += n }
                    val now = System.currentTimeMillis()
                    if (now - lastReport >= interval && !isInterrupted) {
                        val speed = bytesSinceReport * 1000 / maxOf(1L, now - lastReport)
                        val snapshot = synchronized(lock) {
                            info.downloadedBytesPerSecond = speed
                            info.etaInMilliSeconds =
                                if (info.total > 0 && speed > 0) (info.total - info.downloaded) * 1000 / speed else -1L
                            save()
                            info.copy()
                        }
                        post {
                            listeners.forEach {
                                it.onProgress(snapshot, snapshot.etaInMilliSeconds, snapshot.downloadedBytesPerSecond)
                            }
                        }
                        lastReport = now
                        bytesSinceReport = 0L
                    }
                }
            }
            if (isInterrupted) return
            val snapshot = synchronized(lock) {
                if (downloads[info.id] !== info) return
                if (info.total > 0 && info.downloaded < info.total) {
                    null
                } else {
                    if (info.total < 0) info.total = info.downloaded
                    info.status = Status.COMPLETED
                    info.error = Error.NONE
                    info.etaInMilliSeconds = 0L
                    info.downloadedBytesPerSecond = 0L
                    save()
                    info.copy()
                }
            }
            if (snapshot == null) {
                val e = IOException("connection closed after ${info.downloaded} of ${info.total} bytes")
                Error.UNKNOWN_IO_ERROR.throwable = e
                finishWithError(Error.UNKNOWN_IO_ERROR, e)
                return
            }
            post {
                listeners.forEach {
                    it.onCompleted(snapshot)
                }
            }
        }

        private fun fail(e: Throwable) {
            val error = when (e) {
                is UnknownHostException -> Error.UNKNOWN_HOST
                is SocketTimeoutException -> Error.CONNECTION_TIMED_OUT
                is ConnectException, is NoRouteToHostException -> Error.NO_NETWORK_CONNECTION
                is FileNotFoundException -> Error.FILE_NOT_CREATED
                is IOException -> if (e.message?.contains("ENOSPC") == true || e.message?.contains("No space") == true)
                    Error.NO_STORAGE_SPACE else Error.UNKNOWN_IO_ERROR
                else -> Error.UNKNOWN
            }
            error.throwable = e
            error.httpResponse = null
            logger.e("FetchImpl: download ${info.id} failed: ${e.message}", e)
            finishWithError(error, e)
        }

        /** Re-queues the download while it has automatic retries left, else marks it failed. */
        private fun finishWithError(error: Error, throwable: Throwable?) {
            val retry: Boolean
            val snapshot = synchronized(lock) {
                if (downloads[info.id] !== info || isInterrupted) return
                retry = info.autoRetryAttempts < info.autoRetryMaxAttempts
                if (retry) {
                    info.autoRetryAttempts += 1
                    info.status = Status.QUEUED
                } else {
                    info.status = Status.FAILED
                    info.error = error
                }
                info.downloadedBytesPerSecond = -1L
                info.etaInMilliSeconds = -1L
                save()
                info.copy()
            }
            post {
                listeners.forEach {
                    if (retry) it.onQueued(snapshot, false) else it.onError(snapshot, error, throwable)
                }
            }
        }
    }

    // ---- persistence -----------------------------------------------------------------------------

    /** Writes every download of this namespace; called with [lock] held. */
    private fun save() {
        try {
            val array = JSONArray()
            for (d in downloads.values) {
                array.put(JSONObject().apply {
                    put("id", d.id)
                    put("url", d.url)
                    put("file", d.file)
                    put("group", d.group)
                    put("priority", d.priority.value)
                    put("headers", JSONObject(d.headers))
                    put("downloaded", d.downloaded)
                    put("total", d.total)
                    put("status", d.status.value)
                    put("error", d.error.value)
                    put("networkType", d.networkType.value)
                    put("created", d.created)
                    if (d.tag != null) put("tag", d.tag)
                    put("enqueueAction", d.enqueueAction.value)
                    put("identifier", d.identifier)
                    put("downloadOnEnqueue", d.downloadOnEnqueue)
                    put("extras", JSONObject(d.extras.map))
                    put("autoRetryMaxAttempts", d.autoRetryMaxAttempts)
                    put("autoRetryAttempts", d.autoRetryAttempts)
                })
            }
            storeFile.parentFile?.mkdirs()
            val tmp = File(storeFile.path + ".tmp")
            tmp.writeText(array.toString())
            if (!tmp.renameTo(storeFile)) {
                storeFile.writeText(array.toString())
                tmp.delete()
            }
        } catch (e: Exception) {
            logger.e("FetchImpl: could not save downloads: ${e.message}")
        }
    }

    private fun load() {
        if (!storeFile.isFile) return
        try {
            val array = JSONArray(storeFile.readText())
            for (i in 0 until array.length()) {
                val o = array.getJSONObject(i)
                val d = DownloadInfo()
                d.id = o.getInt("id")
                d.namespace = namespace
                d.url = o.getString("url")
                d.file = o.getString("file")
                d.group = o.optInt("group")
                d.priority = Priority.valueOf(o.optInt("priority"))
                d.headers = o.optJSONObject("headers").toStringMap()
                d.downloaded = o.optLong("downloaded")
                d.total = o.optLong("total", -1L)
                d.status = Status.valueOf(o.optInt("status"))
                d.error = Error.valueOf(o.optInt("error"))
                d.networkType = NetworkType.valueOf(o.optInt("networkType"))
                d.created = o.optLong("created")
                d.tag = if (o.has("tag")) o.getString("tag") else null
                d.enqueueAction = EnqueueAction.valueOf(o.optInt("enqueueAction"))
                d.identifier = o.optLong("identifier")
                d.downloadOnEnqueue = o.optBoolean("downloadOnEnqueue", true)
                d.extras = Extras(o.optJSONObject("extras").toStringMap())
                d.autoRetryMaxAttempts = o.optInt("autoRetryMaxAttempts")
                d.autoRetryAttempts = o.optInt("autoRetryAttempts")
                downloads[d.id] = d
            }
        } catch (e: Exception) {
            logger.e("FetchImpl: could not read saved downloads: ${e.message}")
        }
    }

    private fun JSONObject?.toStringMap(): Map<String, String> {
        if (this == null) return emptyMap()
        val map = LinkedHashMap<String, String>()
        val keys = keys()
        while (keys.hasNext()) {
            val k = keys.next()
            map[k] = getString(k)
        }
        return map
    }
}
