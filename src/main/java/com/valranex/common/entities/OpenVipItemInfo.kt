package com.valranex.common.entities

/**
 * One VIP plan: qrcodeurl is the payment QR code image, iskeep "1" for a renewing plan.
 */
data class OpenVipItemInfo(
    val title: String = "",
    val price: String = "",
    val oldprice: String = "",
    val tag: String = "",
    val qrcodeurl: String = "",
    val iskeep: String = "",
    val outtimeint: Long? = null,
)
