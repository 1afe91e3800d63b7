package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/** A game's name in the user's language. */
data class LangGame(
    @SerializedName(value = "gameid", alternate = ["gameId", "game_id"])
    val gameId: String,
    @SerializedName(value = "gamename", alternate = ["gameName", "game_name"])
    val gameName: String,
    @SerializedName(value = "categoryname", alternate = ["categoryName", "category_name"])
    val categoryName: String? = null,
)

/** The catalogue's name for the same entry. */
typealias LangGameName = LangGame
