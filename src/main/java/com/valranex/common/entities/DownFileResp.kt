/*
 * Carries a download response: two URLs, two file lists, a file name, an MD5 string and several
 * nullable extras.
 */
package com.valranex.common.entities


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
    val searchname: String?,
    val m3u: String? = null,
    val rating: String? = null
): BaseResp<Unit>()
