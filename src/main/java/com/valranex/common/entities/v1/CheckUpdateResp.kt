/*
 * Holds upgrade details as plain values and does not extend BaseResp.
 */
package com.valranex.common.entities.v1

data class CheckUpdateResp(
    val force: Int, //// 强制升级状态
    var md5File: String?,
    val newVersion: String, //// 最新版本
    val path: String,
    val status: Int,   //// 状态码
    val upgradeMsg: String,    //// 版本描述
    val upgradeTime: String,   //// 上线时间
    val upgradeType: String    //// 升级方式
)
