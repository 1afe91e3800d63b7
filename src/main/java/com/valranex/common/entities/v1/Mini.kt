package com.valranex.common.entities.v1

/** One downloadable version of an emulator app. */
data class Mini(
    val name: String? = null,
    val version: String? = null,
    val url: String? = null,
    val icon: String? = null,
    val size: String? = null,
)
