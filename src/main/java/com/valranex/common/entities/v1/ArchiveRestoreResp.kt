/*
 * Extends BaseResp<Unit> and adds two required strings, md5 and downloadurl.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

data class ArchiveRestoreResp(
    val md5:String,
    val downloadurl: String
):BaseResp<Unit>()
