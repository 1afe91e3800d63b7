/*
 * Carries a required game list together with three classify groups: category, emulator and
 * language.
 */
package com.zenverex.emulator64.inet.entities.v1

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.Classify

/**
 * All four lists are non-null.
 */
data class GameListResp(val gamelist: List<IGameInfo>,
                        val categorygroup: List<Classify>,
                        val emulatorgroup: List<Classify>,
                        val languagegroup: List<Classify>) : BaseResp<Unit>()
