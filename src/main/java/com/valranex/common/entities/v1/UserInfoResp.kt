/*
 * User account record; every field is nullable, and only username and ticket are var and can be
 * reassigned.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

data class UserInfoResp(
    var username: String?,
    val uid: String?,
    var ticket: String?,
    val sex: String?,
    val birthday: String?,
    val mobile: String?,
    val platforms: Any?,
    val avatar: String?
) : BaseResp<Unit>()
