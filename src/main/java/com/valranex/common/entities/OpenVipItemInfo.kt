package com.valranex.common.entities

/**
 * One VIP plan: qrcodeurl is the payment QR code image, iskeep "1" for a renewing plan.
 */
data class OpenVipItemInfo(
    val title: String? = null,
    val price: String? = null,
    val oldprice: String? = null,
    val tag: String? = null,
    val qrcodeurl: String? = null,
    val iskeep: String? = null,
    val outtimeint: Long? = null,
)
