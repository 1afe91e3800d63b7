package com.valranex.common.entities

/** A prepared (shared) emulator setting of a game. */
data class Prepared(
    val id: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val content: String? = null,
    val username: String? = null,
)
