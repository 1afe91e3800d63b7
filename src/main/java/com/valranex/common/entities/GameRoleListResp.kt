/*
 * Gson model for one role, mapping JSON "app_id" and "rolename" onto gameId and roleName.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class GameRoleListResp(
    val id: String,
    @SerializedName("app_id")
    val gameId: String,
    @SerializedName("rolename")
    val roleName: String,
    val image: String?
)
