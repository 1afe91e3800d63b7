package com.valranex.common.inet.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs the requests that fail: an exception on the way, or an HTTP status that is not 2xx.
 * The messages go to [logger] when one is set.
 */
class LoggingReqErrorInterceptor : Interceptor {

    fun interface Logger {
        fun logInfo(message: String)
    }

    var logger: Logger? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger?.logInfo("request error. ${request.method} ${request.url}: $e")
            throw e
        }
        if (!response.isSuccessful) {
            logger?.logInfo("request error. ${request.method} ${request.url}: ${response.code} ${response.message}")
        }
        return response
    }
}
