/*
 * Matches a fetch task to a download by equal URL; both mode branches compare the same way, so
 * mode never changes the result.
 */
package com.valranex.common.utils

import com.tonyodev.fetch2.Download

class DownloadPredicate(val mode: Int,
                        val download: Download
) : (DlUtil.FetchTask) -> Boolean {
    override fun invoke(task: DlUtil.FetchTask): Boolean {
        return when (mode) {
            0 -> task.url == download.url
            else -> task.url == download.url
        }
    }
}
