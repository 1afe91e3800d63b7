/*
 * Value holder with a mutable status code and message plus seven read-only nullable fields, all
 * defaulted.
 */
package com.valranex.common.entities

data class UserVipInfo(
    var status: Int = 0,
    var msg: String? = null,
    val title: String? = null,
    val btn: String? = null,
    val outtime: String? = null,
    val outtimeint: Long? = null,
    val count: String? = null,
    val outdate: String? = null,
    val openname: String? = null,
)
