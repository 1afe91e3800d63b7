/*
 * Wraps a game list that may be null, which is a different case from an empty list.
 */
package com.zenverex.emulator64.inet.entities.v1

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.IGameInfo

data class FavoriteListResp(val gamelist: List<IGameInfo>?) : BaseResp<Unit>()
