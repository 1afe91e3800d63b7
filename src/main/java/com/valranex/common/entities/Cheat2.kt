package com.valranex.common.entities

import java.io.Serializable

// 新版金手指
data class Cheat2(val code: String, val description: String, val id: Long = 0, var enabled: Boolean, var userTag: Int) : Serializable
