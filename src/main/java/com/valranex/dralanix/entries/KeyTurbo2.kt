package com.valranex.dralanix.entries

/**
 * Turbo配置
 */
data class KeyTurbo2(
    var toDown: Int = 5, // 点击到按下的时间
    var toUp: Int = 3, // 点击到松开的时间
    var enable: Boolean = false,
    var enableKeys: List<Int>? = listOf() // null表示未配置
)
