package com.valranex.dralanix.entries

/**
 *
 * 游戏内功能menu item
 */
data class GameMenuItem(
    val id: Int,
    val hasArgs: Boolean,
    var icoResId: Int,
    var titleResId: Int,
    val cmd: Int,
    var status: Int = 0
)
