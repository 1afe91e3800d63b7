/*
 * Builds a one-line summary of each outgoing request, runs the call while timing it, then logs a
 * matching summary of the response and hands back that same response. Request text is logged
 * before the call, so a request that hangs or fails still shows up. Bodies are read from a
 * separate buffer on the request side and through a peek on the response side, so the caller gets
 * a response it can still read.
 */
package com.valranex.common.inet.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.concurrent.TimeUnit

/**
 * Logs each request and its response through [logger]: at Level.BASIC the request line and the
 * response status, at Level.BODY the form body and the response body as well; Level.NONE logs
 * nothing.
 */
class LoggingInterceptor(private val logger: Logger) : Interceptor {

    enum class Level { NONE, BASIC, BODY }

    fun interface Logger {
        fun logInfo(message: String)
    }

    @Volatile
    var level: Level = Level.NONE

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The volatile level is read once, so a change from another thread in mid-call cannot log
        // a request at one level and its response at another.
        val level = this.level
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        val sb = StringBuilder("--> ${request.method} ${request.url}")
        if (level == Level.BODY) {
            request.body?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                // For a body that cannot tell its size, OkHttp's contentLength() reports -1.
                sb.append(" (").append(body.contentLength()).append("-byte body)")
                // Multipart bodies are counted but not printed; a body with no content type is
                // printed.
                if (body.contentType()?.type != "multipart") {
                    sb.append('\n').append(buffer.readUtf8())
                }
            }
        }
        logger.logInfo(sb.toString())

        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // The failure is logged and rethrown, so callers still get the exception.
            logger.logInfo("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        val rb = StringBuilder("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        if (level == Level.BODY) {
            // peekBody copies at most MAX_BODY (1 MiB) without using up the response, so the
            // caller can still read the full body.
            rb.append('\n').append(response.peekBody(MAX_BODY).string())
        }
        logger.logInfo(rb.toString())
        return response
    }

    companion object {
        private const val MAX_BODY = 1024L * 1024L
    }
}
