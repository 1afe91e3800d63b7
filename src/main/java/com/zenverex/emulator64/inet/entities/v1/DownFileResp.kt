package com.zenverex.emulator64.inet.entities.v1

import com.valranex.common.entities.BaseResp

/**
 * Only fbnname, emucore, exinfo, showurl and searchname may be null; the other fields are declared
 * non-null.
 */
data class DownFileResp(
    val fileurl: String,
    val fileurl2: String,
    val filename: String,
    val filelist: List<String>,
    val filelist2: List<String>,
    val filemd5: String,
    val fbnname: String?,
    val emucore: String?,
    val exinfo: List<ExtInfo>?,
    val showurl: String?,
    val searchname: String?
): BaseResp<Unit>()
