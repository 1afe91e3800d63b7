package com.valranex.common.utils

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps the refresh open at least 300 ms. Opened 120 ms ago gives 180 ms, and anything older gives
 * 0.
 */
private fun reqCoroutine4(
    layout: SmartRefreshLayout?
) {
    // the delay in ms is carried in the upper 16 bits
    layout?.finishRefresh(min(max(0, 300 - (System.currentTimeMillis() - layout.mLastOpenTime).toInt()), 300) shl 16, true, false)
}
