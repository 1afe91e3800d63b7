package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * A game category of the catalogue's home page. emuId is set when the category is one emulator's
 * games.
 */
data class Classify(
    val id: String? = null,
    val name: String? = null,
    val icon: String? = null,
    @SerializedName(value = "emulatorid", alternate = ["emuId"])
    val emuId: Int? = null,
    @SerializedName(value = "emulatorname", alternate = ["emuName"])
    val emuName: String? = null,
    @SerializedName(value = "shortname", alternate = ["shortName"])
    val shortName: String? = null,
)
