/*
 * Pairs a game info that may be null with a required list of related entries.
 */
package com.valranex.common.entities

import com.valranex.common.entities.v1.Relate

data class GameInfoResp(val gameinfo: GameInfo?,
                        val relates: List<Relate>) : BaseResp<Unit>()
