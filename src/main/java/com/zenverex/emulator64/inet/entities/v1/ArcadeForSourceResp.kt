/*
 * Every field is nullable, so readers must handle a missing rom, fbnname or emucore.
 */
package com.zenverex.emulator64.inet.entities.v1

data class ArcadeForSourceResp(
    val rom:String?,
    val fbnname: String?,
    val emucore: String?,
)
