package com.valranex.common.utils

import java.io.File

/**
 * 下载结果
 */
data class DownloadResult(
    val success: Boolean,
    val files: List<File>,
    val error: String?,
    val taskId: String,
)
