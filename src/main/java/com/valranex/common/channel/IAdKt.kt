/*
 * Maps each ad scene number passed as kind to its event name.
 */
@file:JvmName("IAdKt")

package com.valranex.common.channel

val eventNames = mapOf(
    0 to "start_game",
    6 to "end_game",
    1 to "state_clicked",
    2 to "cheats_clicked",
    3 to "archive_new",
    4 to "in_game",
    5 to "home_page",
)
