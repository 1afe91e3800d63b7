package com.valranex.common.inet.interceptor

import android.util.Log
import com.valranex.common.extension.logger
import com.valranex.common.inet.XjHttp
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs the requests that fail: an exception on the way, or an HTTP status that is not 2xx.
 * The messages go to [logger] (by default the HTTP client's log, as warnings).
 */
class LoggingReqErrorInterceptor : Interceptor {

    fun interface Logger {
        fun logInfo(message: String)
    }

    var logger: Logger? = Logger { message -> XjHttp.logger.log(Log.WARN, message) }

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
