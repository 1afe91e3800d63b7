/*
 * Holds three strings, rom, fbnname and emucore, each of which may be null.
 */
package com.valranex.common.entities.v1

data class ArcadeForSourceResp(
    val rom: String?,
    val fbnname: String?,
    val emucore: String?,
)
