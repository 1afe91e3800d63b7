/*
 * Adds name, icon and size strings to the fields inherited from IGameInfo.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.IGameInfo

data class Relate constructor(
    val orgname: String, val tvIcon: String, val size: String, val topIcon: String
) : IGameInfo()
