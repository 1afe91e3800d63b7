package com.valranex.common.entities.v1

/**
 * The filters of a catalogue game list. A null filter is left out of the request; when map is
 * set it is sent as the whole request instead. needFilter keeps only the games of the emulators
 * the list allows; vipGame asks for VIP games.
 */
data class HttpGameListParam(
    var lang: String? = null,
    var categoryId: String? = null,
    var emuType: String? = null,
    var orderBy: String? = null,
    var emuId: String? = null,
    var rank: String? = null,
    var classifyId: String? = null,
    var keyword: String? = null,
    var carfree: Int? = null,
    var ucpinyin: String? = null,
    var map: Map<String, String>? = null,
    var vipGame: Boolean? = null,
    var needFilter: Boolean = false,
)
