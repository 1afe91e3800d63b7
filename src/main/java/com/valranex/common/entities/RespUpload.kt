/*
 * Holds two non-null strings, url and fullurl, as one immutable value.
 */
package com.valranex.common.entities

data class RespUpload(
    val url: String, val fullurl: String
)
