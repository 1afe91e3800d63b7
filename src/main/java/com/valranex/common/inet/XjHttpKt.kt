/*
 * Holds one lazily built instance of each backend service, created by a ServiceProvider on first
 * access and cast to its interface on each read. Kotlin's default lazy is synchronized, so each
 * service is built only once.
 */
package com.valranex.common.inet

import com.valranex.common.inet.service.FeedbackHttpService
import com.valranex.common.inet.service.XJFile82Service
import com.valranex.common.inet.service.XJHttpService
import com.valranex.common.inet.service.XjHttpV1Service
import app.services.ServiceProvider

private val xjServiceLazy = lazy(ServiceProvider(1))
private val v1ServiceLazy = lazy(ServiceProvider(2))
private val xjFile81ServiceLazy = lazy(ServiceProvider(3))
private val xjFile82ServiceLazy = lazy(ServiceProvider(4))
private val bbsServiceLazy = lazy(ServiceProvider(5))
private val xxjjppServiceLazy = lazy(ServiceProvider(7))

public fun getXXJJPP(): XXJJPPService {
    return xxjjppServiceLazy.value as XXJJPPService
}

/** Same as [getXXJJPP]. */
fun getXxjjppService(): XXJJPPService = getXXJJPP()

val xxjjppService: XXJJPPService @JvmName("xxjjppServiceValue") get() = getXXJJPP()

val v1Service: XjHttpV1Service @JvmName("v1ServiceValue") get() = getV1Service()

fun xjHttpV1Service(): XjHttpV1Service = getV1Service()

val xjHttpService: XJHttpService get() = xjServiceLazy.value as XJHttpService

val xjFile82Service: XJFile82Service get() = xjFile82ServiceLazy.value as XJFile82Service

/** The feedback service, built on first use. */
val feedbackServiceLazy: Lazy<FeedbackHttpService> = lazy { ServiceProvider(6)() as FeedbackHttpService }

/**
 * Here the cast happens inside the initializer, so a wrong type fails when the lazy is first read
 * rather than at every read.
 */
val feedbackService: FeedbackHttpService get() = feedbackServiceLazy.value

public fun getV1Service(): XjHttpV1Service {
    return v1ServiceLazy.value as XjHttpV1Service
}
