package com.valranex.common.entities

/**
 * The catalogue's response envelope: status (1 = success), msg (a message for the user), data
 * (the payload) and count (the total number of items for paged lists, null when not paged).
 * Responses with their own fields extend it.
 */
open class BaseResp<T>(
    var status: Int = 0,
    var msg: String = "",
    var data: T? = null,
    var count: Int? = null
)
