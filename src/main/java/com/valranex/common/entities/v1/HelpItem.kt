package com.valranex.common.entities.v1

import com.google.gson.annotations.SerializedName

/**
 * A help article: url is the page to show, updateTime in seconds since the epoch.
 */
data class HelpItem(
    val id: Int? = null,
    val title: String? = null,
    val url: String? = null,
    val type: Int = 0,
    @SerializedName(value = "updatetime", alternate = ["updateTime", "update_time"])
    val updateTime: Long? = null,
)
