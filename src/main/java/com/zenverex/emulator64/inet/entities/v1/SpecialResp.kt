/*
 * Response model that adds a list of SpecialInfo to BaseResp<Unit>.
 */
package com.zenverex.emulator64.inet.entities.v1

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.v1.SpecialInfo

data class SpecialResp(
    val specials: List<SpecialInfo>,
) : BaseResp<Unit>()
