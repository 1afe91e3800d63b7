package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * A game that has archives: appId is the game id, appName its (localized) name. emulatorName is
 * sent by older servers instead of emuId.
 */
data class ArchiveGame(
    @SerializedName(value = "appid", alternate = ["appId", "gameid"])
    val appId: String,
    @SerializedName(value = "appname", alternate = ["appName", "gamename"])
    var appName: String,
    @SerializedName(value = "emulatorid", alternate = ["emuId"])
    var emuId: Int?
) {
    var icon: String? = null
    @SerializedName(value = "archivecount", alternate = ["archiveCount"])
    var archiveCount: Int = 0
    @SerializedName(value = "md5list", alternate = ["md5List"])
    var md5List: List<String>? = null
    @SerializedName(value = "emulatorname", alternate = ["emulatorName"])
    var emulatorName: String? = null
}
