package com.valranex.common.inet

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.valranex.common.inet.interceptor.PostCacheInterceptor
import com.valranex.common.inet.interceptor.ReqInterceptor
import app.services.ServiceProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object XjHttp {
    private val loggingInterceptorLazy = lazy(ServiceProvider<LoggingInterceptor>())
    private val reqInterceptorLazy = lazy(ServiceProvider<ReqInterceptor>())
    private val postCacheInterceptorLazy = lazy(ServiceProvider<PostCacheInterceptor>())
    public val okHttpClientLazy = lazy(ServiceProvider<OkHttpClient>())
    public val loggingReqErrorInterceptorLazy = lazy(ServiceProvider<LoggingReqErrorInterceptor>())
    public val userHeaderInfoReqInterceptorLazy = lazy(ServiceProvider<UserHeaderInfoReqInterceptor>())
    public val metaHeaderInfoReqInterceptorLazy = lazy(ServiceProvider<MetaHeaderInfoReqInterceptor>())
    public val platformHeaderInfoReqInterceptorLazy = lazy(ServiceProvider<PlatformHeaderInfoReqInterceptor>())
    public val appCacheReqInterceptorLazy = lazy(ServiceProvider<AppCacheReqInterceptor>())
    public val netCacheReqInterceptorLazy = lazy(ServiceProvider<NetCacheReqInterceptor>())
    public val globalParamsReqInterceptorLazy = lazy(ServiceProvider<GlobalParamsReqInterceptor>())
    public val toActionReqInterceptorLazy = lazy(ServiceProvider<ToActionReqInterceptor>())

    fun createClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .addInterceptor(reqInterceptorLazy.value)
            .retryOnConnectionFailure(true)
            .addInterceptor(loggingInterceptorLazy.value)
        builder.addInterceptor(loggingReqErrorInterceptorLazy.value)
        if (!AppUtils.f()) {
            builder.addInterceptor(postCacheInterceptorLazy.value)
        }
        return builder
    }

    fun <T> createRetrofitService(
        builder: OkHttpClient.Builder,
        baseUrl: String,
        clazz: Class<T>
    ): T {
        return Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .baseUrl(baseUrl)
            .build()
            .create(clazz)
    }
}
