package com.zenverex.emulator64.inet.entities.v1

import com.valranex.common.entities.BaseResp

/**
 * 个人中心-用户信息
 * @property username 用户名
 * @property uid UID
 * @property ticket Token
 * @property sex 性别
 * @property birthday 生日
 * @property mobile 手机号
 * @property platforms 授权
 * @property avatar 头像
 */
data class UserInfoResp(
    var username: String?,
    val uid: String?,
    var ticket: String?,
    val sex: String?,
    val birthday: String?,
    val mobile: String?,
    val platforms: Any?,
    val avatar: String?,
) : BaseResp<Unit>()
