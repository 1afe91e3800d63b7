/*
 * Closed set of download stages, so a when over them can be exhaustive; Idle is a plain class, so
 * each Idle instance differs, unlike the Paused and Cancelled singletons.
 */
package com.valranex.common.utils

import java.io.File

// 下载状态密封类
sealed class DownloadState {
    class Idle : DownloadState()
    data class Preparing(val url: String) : DownloadState()
    data class Downloading(
        val currentSize: Long,
        val totalSize: Long,
        val progress: Float
    ) : DownloadState()

    data class Unzipping(val filePath: String) : DownloadState()
    data class Completed(val files: List<File>) : DownloadState()
    data class Failed(val error: String) : DownloadState()
    object Paused : DownloadState()
    object Cancelled : DownloadState()
}
