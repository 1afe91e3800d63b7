/*
 * Gson model for one stage; JSON "stagedesc" maps onto stageDesc, and all three fields are
 * non-null.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class GameStageListResp(
    //"1":“第一关",
    @SerializedName("stagedesc")
    val stageDesc: String,
    //角色图标
    val image: String,
    //关卡 id（索引号）
    val stageId: Int
)
