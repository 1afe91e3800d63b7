/*
 * Wraps each call in a disk cache fallback. It reads the XJForm annotation from the Retrofit
 * Invocation tag, builds a key from the url and form body, and runs the request. On a successful
 * answer it stores the body text; on an IOException it rebuilds a 200 response from the stored
 * text, or rethrows when nothing is stored.
 */
package com.valranex.common.inet.interceptor

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.EncryptUtils
import com.valranex.common.inet.XJForm
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Invocation
import java.io.IOException

/**
 * Keeps the last answer of the POST requests whose XJForm asks for a cache (useCache 1, or 2 when
 * the request's "xj_cache" header is "true"), keyed by url and form body, and answers from it when
 * the network fails.
 */
class PostCacheInterceptor : Interceptor {

    private val cache: CacheDiskUtils by lazy { CacheDiskUtils.getInstance("PostCache") }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only Retrofit calls carry an Invocation tag; singleOrNull gives null when there is no
        // XJForm, which turns caching off.
        val ann = request.tag(Invocation::class.java)?.method()?.annotations
            ?.mapNotNull { it as? XJForm }?.singleOrNull()
        val useCache = when (ann?.useCache) {
            1 -> true
            2 -> request.header("xj_cache") == "true"
            else -> false
        }
        if (request.method != "POST" || !useCache) {
            return chain.proceed(request)
        }
        val buffer = Buffer()
        request.body?.writeTo(buffer)
        // The key is the MD5 of url + "?" + body, for example "…/clientapi/?model=user"; any
        // change in a body byte gives a different entry.
        val key = EncryptUtils.encryptMD5ToString(request.url.toString() + "?" + buffer.readUtf8())

        return try {
            val response = chain.proceed(request)
            if (response.isSuccessful) {
                // Peeking leaves the returned response readable; only successful answers overwrite
                // the entry, so an error page never replaces a good copy.
                val body = response.peekBody(Long.MAX_VALUE).string()
                cache.put(key, body)
            }
            response
        } catch (e: IOException) {
            val cached = cache.getString(key) ?: throw e
            // The rebuilt response always claims JSON and the message "OK (cache)", so callers
            // cannot tell it from a live answer by its status code.
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK (cache)")
                .body(cached.toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                .build()
        }
    }
}
