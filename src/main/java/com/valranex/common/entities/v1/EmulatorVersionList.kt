/*
 * Pairs three strings with two Mini values and a news list of Mini.
 */
package com.valranex.common.entities.v1

data class EmulatorVersionList(
    val type:String,
    val name:String,
    val icon:String,
    val recommend: Mini,
    val mini: Mini,
    val news :List<Mini>
)
