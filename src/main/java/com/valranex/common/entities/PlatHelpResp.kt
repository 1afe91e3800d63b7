package com.valranex.common.entities

/** One help entry of the platform (title and page url). */
data class PlatHelpResp(
    val id: String? = null,
    val title: String? = null,
    val url: String? = null,
    val content: String? = null,
)
