package com.zenverex.emulator64.inet.entities.v1

/**
 * Holds both title and enTitle; all four fields are non-null Strings.
 */
data class ClientItemInfo(
    val image:String,
    val title:String,
    val enTitle:String,
    val desc:String
)
