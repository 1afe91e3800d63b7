/*
 * Holds a lazily created disk cache named "CoreUtil" and a private loader that returns the first
 * ICoreHelper implementation ServiceLoader finds.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.CacheDiskUtils
import java.util.ServiceLoader

object CoreHelper2 {
    // The core download cache (CacheDiskUtils "CoreUtil")
    val lazyHelper: Lazy<CacheDiskUtils> = lazy { CacheDiskUtils.getInstance("CoreUtil") }

    private fun loadHelper(): ICoreHelper {
        // 底层自动会加载所有渠道服务类，如果没有任何渠道服务类会报错
        val list = ServiceLoader.load(ICoreHelper::class.java).toList()
        // If no implementation is registered, first() throws NoSuchElementException.
        val impl = list.first()
        return impl
    }
}
