package com.zenverex.emulator64.inet.entities.v1

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameInfo
import com.zenverex.emulator64.inet.entities.Relate

/**
 * gameinfo may be null even when relates is present, so check it before use.
 */
data class GameInfoResp(val gameinfo: GameInfo?,
                        val relates: List<Relate>) : BaseResp<Unit>()
