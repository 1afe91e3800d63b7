package com.valranex.dralanix.entries

/**
 * 连射项信息
 */
data class RapidSetting(
    val key:Int,
    var enable:Boolean,// 是否启用
    var keyShowName:String// key名称
)
