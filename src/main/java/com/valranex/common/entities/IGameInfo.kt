package com.valranex.common.entities

import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A game as the catalogue describes it (game lists, details, relates) and as the dl_game table
 * keeps it: the column names are those of dl_game. JSON reads the catalogue's field names and the
 * column names alike.
 */
open class IGameInfo : Serializable {
    @SerializedName(value = "gameid", alternate = ["game_id", "gameId"])
    @ColumnInfo(name = "game_id")
    var gameId: String = ""

    var icon: String? = null

    @SerializedName(value = "gamename", alternate = ["game_name", "gameName"])
    @ColumnInfo(name = "game_name")
    var gameName: String = ""

    @SerializedName(value = "needsize", alternate = ["need_size", "needSize"])
    @ColumnInfo(name = "need_size")
    var needSize: Long = 0

    var language: String? = null

    @SerializedName(value = "emushortname", alternate = ["emu_short_name", "emuShortName"])
    @ColumnInfo(name = "emu_short_name")
    var emuShortName: String? = null

    @SerializedName(value = "emulatorid", alternate = ["emu_id", "emuId"])
    @ColumnInfo(name = "emu_id")
    var emuId: Int? = null

    @SerializedName(value = "categoryshortname", alternate = ["category_short_name", "categoryShortName"])
    @ColumnInfo(name = "category_short_name")
    var categoryShortName: String? = null

    @SerializedName(value = "categoryid", alternate = ["category_id", "categoryId"])
    @ColumnInfo(name = "category_id")
    var categoryId: String? = null

    @SerializedName(value = "fbnname", alternate = ["fbn_name", "fbnName"])
    @ColumnInfo(name = "fbn_name")
    var fbnName: String? = null

    @SerializedName(value = "emu_core", alternate = ["emuCore", "kernel_name"])
    @ColumnInfo(name = "emu_core")
    var emuCore: String? = null

    var pk: String? = null
    var ol: String? = null
    var max: Int? = null

    @SerializedName(value = "game_level", alternate = ["gameLevel", "gamelevel"])
    @ColumnInfo(name = "game_level")
    var gameLevel: String? = null

    @SerializedName(value = "game_skill", alternate = ["gameSkill", "gameskill"])
    @ColumnInfo(name = "game_skill")
    var gameSkill: String? = null

    @SerializedName(value = "game_cheat", alternate = ["gameCheat", "gamecheat"])
    @ColumnInfo(name = "game_cheat")
    var gameCheat: String? = null

    /** Not stored: the category's display name. */
    @Ignore
    @SerializedName(value = "categoryname", alternate = ["category_name", "categoryName"])
    var categoryName: String? = null

    /** Not stored: the "free for a while" badge text, null when the game is not free. */
    @Ignore
    @SerializedName(value = "carfree", alternate = ["carFreeStr", "car_free"])
    var carFreeStr: String? = null
}
