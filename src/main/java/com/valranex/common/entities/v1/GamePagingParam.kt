package com.valranex.common.entities.v1

/**
 * The filters of the local game list (dl_game): an empty string drops that filter, src -1 takes
 * games of every source.
 */
data class GamePagingParam(
    var categoryId: String = "",
    var emuId: String = "",
    var src: Int = -1,
    var keyword: String = "",
)
