/*
 * Holds a GameInfoResp that callers assign; it is null until set.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.GameInfoResp

class GameDetailViewModel : BaseViewModel() {

    var gameInfo: GameInfoResp? = null
}
