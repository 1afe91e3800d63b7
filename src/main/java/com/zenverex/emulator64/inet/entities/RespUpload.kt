package com.zenverex.emulator64.inet.entities

/**
 * Upload result holding both url and fullurl, each a non-null String.
 */
data class RespUpload(
    val url: String, val fullurl: String
)
