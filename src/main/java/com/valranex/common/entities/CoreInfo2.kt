package com.valranex.common.entities

/**
 * An emulator core: name is its display name, fileName the core library's file name (the value
 * stored as a game's emu_core), retroFileName the name of the core's file on the core server.
 */
data class CoreInfo2(
    val version: String?,
    val name: String?,
    val emuName: String?,
    val description: String?,
    val icon: String?,
    val xjCategory: String?,
    val fileName: String?,
    val url: String?,
    val md5: String?,
    val emuCore: String,
    val retroFileName: String?,
)
