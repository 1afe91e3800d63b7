/*
 * User profile and credential fields, all nullable and defaulting to null; Gson fills realName
 * from either the "realname" or the "real_name" JSON key.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class UserInfo(
    var email: String? = null,
    var sex: String? = null,
    var avatar: String? = null,
    var uid: String? = null,
    var ticket: String? = null,
    var username: String? = null,
    var mobile: String? = null,
    @SerializedName("realname", alternate = ["real_name"]) var realName: Boolean? = null
)
