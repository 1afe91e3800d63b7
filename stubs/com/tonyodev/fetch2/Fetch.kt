// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2

/**
 * A download manager: queues requests, downloads them over HTTP on background threads (up to the
 * configured concurrent limit), and reports every change to its listeners and to the callbacks
 * passed to each call, on the main thread. Downloads are kept per namespace across restarts.
 */
interface Fetch {
    val namespace: String
    val isClosed: Boolean
    val fetchConfiguration: FetchConfiguration

    fun enqueue(request: Request, func: Func<in Request>? = null, func2: Func<in Error>? = null): Fetch
    fun enqueue(requests: List<Request>, func: Func<in List<Pair<Request, Error>>>? = null): Fetch

    fun pause(ids: List<Int>, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun pause(id: Int, func: Func<in Download>? = null, func2: Func<in Error>? = null): Fetch
    fun pauseGroup(id: Int, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch

    fun resume(ids: List<Int>, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun resume(id: Int, func: Func<in Download>? = null, func2: Func<in Error>? = null): Fetch
    fun resumeGroup(id: Int, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch

    fun remove(ids: List<Int>, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun remove(id: Int, func: Func<in Download>? = null, func2: Func<in Error>? = null): Fetch
    fun removeGroup(id: Int, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun removeAll(func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun removeAllWithStatus(status: Status, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch

    fun delete(ids: List<Int>, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun delete(id: Int, func: Func<in Download>? = null, func2: Func<in Error>? = null): Fetch
    fun deleteGroup(id: Int, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun deleteAll(func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun deleteAllWithStatus(status: Status, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch

    fun cancel(ids: List<Int>, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun cancel(id: Int, func: Func<in Download>? = null, func2: Func<in Error>? = null): Fetch
    fun cancelGroup(id: Int, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun cancelAll(func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch

    fun retry(ids: List<Int>, func: Func<in List<Download>>? = null, func2: Func<in Error>? = null): Fetch
    fun retry(id: Int, func: Func<in Download>? = null, func2: Func<in Error>? = null): Fetch

    fun getDownload(id: Int, func2: Func2<in Download>): Fetch
    fun getDownloads(func: Func<in List<Download>>): Fetch
    fun getDownloads(idList: List<Int>, func: Func<in List<Download>>): Fetch
    fun getDownloadsInGroup(groupId: Int, func: Func<in List<Download>>): Fetch
    fun getDownloadsWithStatus(status: Status, func: Func<in List<Download>>): Fetch
    fun getDownloadsWithStatus(statuses: List<Status>, func: Func<in List<Download>>): Fetch
    fun getDownloadsInGroupWithStatus(groupId: Int, statuses: List<Status>, func: Func<in List<Download>>): Fetch
    fun getDownloadsByRequestIdentifier(identifier: Long, func: Func<in List<Download>>): Fetch
    fun hasActiveDownloads(includeAddedDownloads: Boolean, func: Func<in Boolean>): Fetch

    fun addListener(listener: FetchListener): Fetch
    fun addListener(listener: FetchListener, notify: Boolean): Fetch
    fun removeListener(listener: FetchListener): Fetch
    fun getListenerSet(): Set<FetchListener>

    fun close()

    /** Makes Fetch instances: one per namespace, shared by every caller of that namespace. */
    companion object Impl {
        private val instances = HashMap<String, FetchImpl>()
        @Volatile
        private var defaultConfiguration: FetchConfiguration? = null

        // This stub keeps one shared FetchImpl per namespace and hands it back while it is still
        // open. fetch2 instead builds a new Fetch on every getInstance call and shares only its
        // internal modules between instances of the same namespace.
        @JvmStatic
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch = synchronized(instances) {
            val existing = instances[fetchConfiguration.namespace]
            if (existing != null && !existing.isClosed) return existing
            val fetch = FetchImpl(fetchConfiguration)
            instances[fetchConfiguration.namespace] = fetch
            fetch
        }

        @JvmStatic
        fun setDefaultInstanceConfiguration(fetchConfiguration: FetchConfiguration) {
            defaultConfiguration = fetchConfiguration
        }

        @JvmStatic
        fun getDefaultFetchConfiguration(): FetchConfiguration? = defaultConfiguration

        // A missing default configuration throws IllegalStateException in this stub, whereas
        // fetch2 throws its own FetchException. The default instance here also comes from the same
        // per-namespace cache as getInstance.
        @JvmStatic
        fun getDefaultInstance(): Fetch = getInstance(
            defaultConfiguration ?: throw IllegalStateException(
                "Global Fetch Configuration not set. Call setDefaultInstanceConfiguration() first"))
    }
}
