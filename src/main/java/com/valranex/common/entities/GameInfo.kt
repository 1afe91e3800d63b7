package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * A game's details from the catalogue. rating is a number as text ("4.5"), good the like count,
 * isgood 1 when the current user likes the game. packageName is set for APK games.
 */
class GameInfo : IGameInfo() {
    var rating: String = ""
    var username: String? = null
    var good: String? = null
    var isgood: Int = 0
    var description: String? = null
    var screens: List<String>? = null
    @SerializedName(value = "packagename", alternate = ["packageName", "package_name"])
    var packageName: String? = null
}
