// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2core

import java.io.Closeable
import java.io.InputStream

/**
 * Opens the HTTP connection for a download. [T] is the client type, [R] the native request type.
 */
interface Downloader<T, R> : Closeable {

    /** Connects for [request]; null when the monitor reports an interruption first. */
    fun execute(request: ServerRequest, interruptMonitor: InterruptMonitor): Response?

    /** Closes the connection behind [response]. */
    fun disconnect(response: Response)

    open class ServerRequest(
        val id: Int,
        val url: String,
        val headers: Map<String, String>,
        val file: String,
        val tag: String?,
        val identifier: Long,
        val requestMethod: String,
        val extras: Extras
    )

    open class Response(
        val code: Int,
        val isSuccessful: Boolean,
        val contentLength: Long,
        val byteStream: InputStream?,
        val request: ServerRequest,
        val hash: String,
        val responseHeaders: Map<String, List<String>>,
        val acceptsRanges: Boolean,
        val errorResponse: String?
    )
}
