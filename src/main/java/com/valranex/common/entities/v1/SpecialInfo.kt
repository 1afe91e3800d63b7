/*
 * Data record for one special: display strings, a comment count held as text, and its IGameInfo
 * game list.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.IGameInfo

data class SpecialInfo(
    val id: String,
    val name: String,
    val icon: String,
    val bannernew: String,
    val desc: String,
    val commentcount: String,
    val gamelist: List<IGameInfo>
) : BaseResp<Unit>()
