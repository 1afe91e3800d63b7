package com.valranex.common.entities.v1

import com.google.gson.annotations.SerializedName

/**
 * A promoted entry of the home page (ad, special, recommended game). action says what a click
 * does ("special", "url", "image", "game", ...) and target what it opens (special id, path, game
 * id). orderNum places the entry in the ad list (0-based), null keeps the server's order.
 */
data class Generalize(
    val id: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val icon: String? = null,
    val action: String? = null,
    val target: String? = null,
    @SerializedName(value = "adid", alternate = ["adId"])
    val adId: String? = null,
    @SerializedName(value = "gameid", alternate = ["gameId"])
    val gameId: String? = null,
    @SerializedName(value = "ordernum", alternate = ["orderNum"])
    val orderNum: Int? = null,
)
