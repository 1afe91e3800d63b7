package com.valranex.common.entities

/** The user's reward info: the reward text and how many rewards are left. */
data class UserRewardInfoResp(
    val title: String? = null,
    val desc: String? = null,
    val count: Int? = null,
)
