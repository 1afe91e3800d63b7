package com.valranex.common.inet

import com.valranex.common.inet.service.XjHttpV1Service
import app.services.ServiceProvider

private val xjServiceLazy = lazy(ServiceProvider<XJService>())
private val v1ServiceLazy = lazy(ServiceProvider<XjHttpV1Service>())
private val mainServiceLazy = lazy(ServiceProvider<MainService>())
private val userServiceLazy = lazy(ServiceProvider<UserService>())
private val cloudServiceLazy = lazy(ServiceProvider<CloudService>())
private val galleryServiceLazy = lazy(ServiceProvider<GalleryService>())
private val xxjjppServiceLazy = lazy(ServiceProvider<XXJJPPService>())

public fun getXXJJPP(): XXJJPPService {
    return xxjjppServiceLazy.value
}

public fun getV1Service(): XjHttpV1Service {
    return v1ServiceLazy.value
}
