/*
 * Builds the OkHttp clients and Retrofit services. createClientBuilder chains lazily created
 * interceptors, and createRetrofitService turns such a builder, a base URL and an interface into a
 * service. The base URL lazies prefer baseUrlOverride over the suppliers' values. Each lazy
 * resolves once, on first .value, and keeps that value.
 */
package com.valranex.common.inet

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.valranex.common.inet.interceptor.PostCacheInterceptor
import com.valranex.common.inet.interceptor.ReqInterceptor
import app.services.ServiceProvider
import com.zenverex.emulator64.adapter.ValueSupplier
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object XjHttp {
    private val loggingInterceptorLazy = lazy(ServiceProvider(0))
    private val reqInterceptorLazy = lazy(ValueSupplier(21))
    private val postCacheInterceptorLazy = lazy(ValueSupplier(22))
    public val okHttpClientLazy = lazy { createClientBuilder().build() }
    public val loggingReqErrorInterceptorLazy = lazy(ValueSupplier(20))
    private val responseConvertInterceptorLazy = lazy(ValueSupplier(23))

    /**
     * When set (system property "xj.base.url"), every service talks to this host instead of the
     * hosts below; runs and tests point it at the stand-in catalogue server.
     */
    @JvmStatic
    var baseUrlOverride: String? = System.getProperty("xj.base.url")

    /**
     * The override is read when each URL's lazy first resolves, not here. Setting baseUrlOverride
     * after xjHttpBaseUrl was first read leaves that URL unchanged, but it still affects URLs not
     * read yet.
     */
    private fun baseUrl(kind: Int) = lazy { baseUrlOverride ?: ValueSupplier(kind)() }

    /**
     * Typed as Lazy<Any?>, so a caller must turn the value into a String before passing it to
     * createRetrofitService.
     */
    val xjHttpBaseUrl: Lazy<Any?> = baseUrl(24)
    val xjHttpV1BaseUrl: Lazy<Any?> = baseUrl(19)
    val xjFile81BaseUrl: Lazy<Any?> = baseUrl(25)
    val xjFile82BaseUrl: Lazy<Any?> = baseUrl(26)
    val bbsBaseUrl: Lazy<Any?> = baseUrl(27)
    val xxjjppBaseUrl: Lazy<Any?> = baseUrl(28)
    val feedbackBaseUrl: Lazy<Any?> = baseUrl(29)

    val loggingInterceptor: Lazy<Any?> get() = loggingInterceptorLazy
    val reqInterceptor: Lazy<Any?> get() = reqInterceptorLazy
    val postCacheInterceptor: Lazy<Any?> get() = postCacheInterceptorLazy
    val loggingReqErrorInterceptor: Lazy<Any?> get() = loggingReqErrorInterceptorLazy
    val responseConvertInterceptor: Lazy<Any?> get() = responseConvertInterceptorLazy

    /** Same as [createClientBuilder]. */
    fun defaultClientBuilder(): OkHttpClient.Builder = createClientBuilder()

    /** Same as [createRetrofitService]. */
    fun <T> createService(builder: OkHttpClient.Builder, baseUrl: String, clazz: Class<T>): T =
        createRetrofitService(builder, baseUrl, clazz)

    /**
     * Each call returns a new builder, but every builder shares the same interceptor instances
     * because they come from the lazies. A supplier yielding another type fails its cast with
     * ClassCastException. Application interceptors run in the order added: request, logging, error
     * logging, then post cache.
     */
    fun createClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .addInterceptor(reqInterceptorLazy.value as ReqInterceptor)
            .retryOnConnectionFailure(true)
            .addInterceptor(loggingInterceptorLazy.value as LoggingInterceptor)
        builder.addInterceptor(loggingReqErrorInterceptorLazy.value as LoggingReqErrorInterceptor)
        // Debug builds, as AppUtils.isAppDebug reports them, get no post cache interceptor.
        if (!AppUtils.isAppDebug()) {
            builder.addInterceptor(postCacheInterceptorLazy.value as PostCacheInterceptor)
        }
        return builder
    }

    fun <T> createRetrofitService(
        builder: OkHttpClient.Builder,
        baseUrl: String,
        clazz: Class<T>
    ): T {
        // Builds a new OkHttpClient for each service. The scalars converter comes before Gson, so
        // String and primitive bodies use scalars and all other types go to Gson. Retrofit throws
        // if the base URL has a path that does not end in "/".
        return Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .baseUrl(baseUrl)
            .build()
            .create(clazz)
    }
}
