package com.valranex.common.entities

import com.google.gson.annotations.SerializedName
import com.valranex.common.db.table.Cheat2

/**
 * A cheat shared on the catalogue. Counters and yes/no marks arrive as strings ("1" = yes).
 * cheat is the local copy when the user has saved this cheat (not sent by the server).
 */
data class CheatResp(
    val id: String = "",
    val sid: Int? = null,
    val name: String = "",
    @SerializedName(value = "code", alternate = ["codeStr", "codestr"])
    val codeStr: String = "",
    val description: String? = null,
    val flags: Int = 0,
    @SerializedName(value = "options", alternate = ["cheatOptions", "cheat_options"])
    val cheatOptions: List<CheatOptionResp>? = null,
    val username: String? = null,
    val avatar: String? = null,
    val goods: String? = null,
    val bads: String? = null,
    @SerializedName(value = "isgood", alternate = ["isGood"])
    val isGood: String? = null,
    @SerializedName(value = "isbad", alternate = ["isBad"])
    val isBad: String? = null,
    @SerializedName(value = "isrecommend", alternate = ["isRecommend"])
    val isRecommend: String? = null,
    @SerializedName(value = "statusstr", alternate = ["statusStr"])
    val statusStr: String? = null,
) {
    @Transient
    var cheat: Cheat2? = null

    val code: String get() = codeStr

    /** One choosable value of a cheat: key is the value, keyName its label. */
    data class CheatOptionResp(val key: String = "", @SerializedName(value = "keyname", alternate = ["keyName"]) val keyName: String = "")
}
