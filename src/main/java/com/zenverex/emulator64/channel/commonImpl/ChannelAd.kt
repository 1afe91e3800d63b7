package com.zenverex.emulator64.channel.commonImpl

import com.valranex.common.channel.IAd
import com.google.auto.service.AutoService

/**
 * AutoService registers this class so ServiceLoader finds it as the IAd implementation.
 */
@AutoService(IAd::class)
class ChannelAd: IAd {
    override fun showAd(
        kind: Int,
        container: Any?,
        adId: String?,
        callback: ((Any?) -> Unit)?
    ) {
        // No ad is shown; the callback gets result 1 right away
        callback?.invoke(1)
    }
}
