package com.valranex.common.entities

/**
 * The VIP offers: payitems are the plans the user can buy; leveltime and title describe the
 * current membership.
 */
data class OpenVipInfo(
    val payitems: List<OpenVipItemInfo> = emptyList(),
    val leveltime: String? = null,
    val title: String? = null,
)
