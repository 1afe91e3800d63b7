// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2okhttp

import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.InterruptMonitor
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

/** A Fetch downloader over OkHttp; without a client it makes one that follows redirects. */
open class OkHttpDownloader @JvmOverloads constructor(
    okHttpClient: OkHttpClient? = null
) : Downloader<OkHttpClient, Request> {

    /**
     * This stub's default client has no cookie jar, so no cookies are kept, unlike fetch2's
     * default client, which keeps them.
     */
    protected val client: OkHttpClient = okHttpClient ?: OkHttpClient.Builder()
        .readTimeout(20_000, TimeUnit.MILLISECONDS)
        .connectTimeout(15_000, TimeUnit.MILLISECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .retryOnConnectionFailure(false)
        .build()

    private val calls = Collections.synchronizedMap(WeakHashMap<Downloader.Response, Pair<Call, okhttp3.Response>>())

    override fun execute(request: Downloader.ServerRequest, interruptMonitor: InterruptMonitor): Downloader.Response? {
        if (interruptMonitor.isInterrupted) return null
        // Only the request's own headers are sent here; fetch2 also adds a Referer from the URL
        // when none is given.
        val builder = Request.Builder().url(request.url).method(request.requestMethod, null)
        for ((k, v) in request.headers) builder.addHeader(k, v)
        val call = client.newCall(builder.build())
        val okResponse = call.execute()
        val code = okResponse.code
        val ok = okResponse.isSuccessful
        val body = okResponse.body
        val headers = okResponse.headers.toMultimap()
        val response = Downloader.Response(
            code = code,
            isSuccessful = ok,
            contentLength = body?.contentLength() ?: -1L,
            byteStream = if (ok) body?.byteStream() else null,
            request = request,
            hash = okResponse.header("Content-MD5") ?: "",
            responseHeaders = headers,
            acceptsRanges = code == 206 || okResponse.header("Accept-Ranges") == "bytes",
            errorResponse = if (ok) null else runCatching { body?.string() }.getOrNull()
        )
        if (!ok) okResponse.close()
        calls[response] = call to okResponse
        return response
    }

    override fun disconnect(response: Downloader.Response) {
        val pair = calls.remove(response) ?: return
        runCatching { pair.first.cancel() }
        runCatching { pair.second.close() }
    }

    override fun close() {
        synchronized(calls) {
            for ((call, resp) in calls.values) {
                runCatching { call.cancel() }
                runCatching { resp.close() }
            }
            calls.clear()
        }
    }
}
