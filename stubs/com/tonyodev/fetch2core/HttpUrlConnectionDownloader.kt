// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2core

import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.WeakHashMap

/** The default downloader, over java.net.HttpURLConnection. */
open class HttpUrlConnectionDownloader : Downloader<HttpURLConnection?, Void?> {
    private val connections = Collections.synchronizedMap(WeakHashMap<Downloader.Response, HttpURLConnection>())

    override fun execute(request: Downloader.ServerRequest, interruptMonitor: InterruptMonitor): Downloader.Response? {
        if (interruptMonitor.isInterrupted) return null
        val connection = URL(request.url).openConnection() as HttpURLConnection
        connection.requestMethod = request.requestMethod
        connection.readTimeout = 20_000
        connection.connectTimeout = 15_000
        connection.instanceFollowRedirects = true
        // Only the request's own headers are sent in this stub; fetch2 also adds a Referer built
        // from the URL when the request has none.
        for ((k, v) in request.headers) connection.addRequestProperty(k, v)
        connection.connect()
        val code = connection.responseCode
        val ok = code in 200..299
        val headers = connection.headerFields.filterKeys { it != null }.mapValues { it.value.toList() }
        val response = Downloader.Response(
            code = code,
            isSuccessful = ok,
            contentLength = connection.getHeaderField("Content-Length")?.toLongOrNull() ?: -1L,
            byteStream = if (ok) connection.inputStream else null,
            request = request,
            hash = connection.getHeaderField("Content-MD5") ?: "",
            responseHeaders = headers,
            acceptsRanges = code == 206 || connection.getHeaderField("Accept-Ranges") == "bytes",
            errorResponse = if (ok) null else runCatching { connection.errorStream?.bufferedReader()?.readText() }.getOrNull()
        )
        connections[response] = connection
        return response
    }

    override fun disconnect(response: Downloader.Response) {
        runCatching { response.byteStream?.close() }
        connections.remove(response)?.disconnect()
    }

    override fun close() {
        synchronized(connections) {
            connections.values.forEach { it.disconnect() }
            connections.clear()
        }
    }
}
