/*
 * Omitted arguments default to slots 0 through 5, interval 5 and allowed.
 */
package com.zenverex.emulator64.inet.entities

data class WhaleTvConfig(
    val adSlots: MutableList<Int>? = mutableListOf(0, 1, 2, 3, 4, 5),
    val adInterval: Int = 5,
    val isAllow: Boolean = true
)
