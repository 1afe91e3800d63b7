package com.valranex.common.inet.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Turns an empty successful answer into an empty JSON object, so the JSON converter gives an
 * empty response instead of failing on the end of input.
 */
class ResponseConvertInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) return response
        val body = response.peekBody(Long.MAX_VALUE).string()
        if (body.isNotBlank()) return response
        return response.newBuilder()
            .body("{}".toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull()))
            .build()
    }
}
