/*
 * Describes one file by path, optional screenshot and modify time; when no size is passed, it is
 * taken from FileUtils.getFileLength(path) at construction.
 */
package com.valranex.common.entities

import com.blankj.utilcode.util.FileUtils

data class GameStateInfo2(
    val path: String,
    val screenshot: String?,
    val modifyTime: Long,
    val size: Long = FileUtils.getFileLength(path),
    // -1 when no slot is known
    val slot: Int = -1,
    var stateName: String? = null
)
