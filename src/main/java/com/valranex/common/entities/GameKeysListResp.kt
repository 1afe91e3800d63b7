/*
 * Holds one key entry as Gson deserializes it, with the annotation mapping JSON "app_id" onto
 * gameId; key is the only mutable field and defaults to null.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class GameKeysListResp(
    val id: String,
    val title: String,
    val desc: String,
    val image: String?,
    @SerializedName("app_id")
    val gameId: String?,
    val roleId: String?,
    val isdirection: String?,//：默认0，1单组数值,2多组数值"
    val segment: Int?,//分域Byte
    val offset: Long?,//offset偏移
    val directionValue: Long?,//值
    val memLength: Int?,//内存长度，可选值4byte或者8string
    val sort: Int,//排序
    var key: String? = null
)
