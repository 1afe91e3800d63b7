/*
 * Wraps a single non-null fid string in an immutable data class.
 */
package com.zenverex.emulator64.inet.entities

data class RespUploadTv(
    val fid: String
)
