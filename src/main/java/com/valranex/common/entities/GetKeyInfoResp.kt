package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * A combo key of the catalogue: core is the core it is meant for, keys the key presses in order
 * (key code and the times, in ms, to press and release it).
 */
data class GetKeyInfoResp(
    val core: String? = null,
    val keys: List<Key> = emptyList(),
) {
    data class Key(
        val keycode: Int = 0,
        @SerializedName(value = "timetoup", alternate = ["timeToUp"])
        val timeToUp: Int = 0,
        @SerializedName(value = "timetodown", alternate = ["timeToDown"])
        val timeToDown: Int = 0,
    )
}
