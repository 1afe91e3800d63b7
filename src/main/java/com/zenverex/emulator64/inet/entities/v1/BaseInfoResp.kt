/*
 * Groups categories and several Generalize lists into one value that extends BaseResp with Unit.
 */
package com.zenverex.emulator64.inet.entities.v1

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.Classify
import com.valranex.common.entities.v1.Generalize

/**
 * Only courses may be null and defaults to null when omitted; the other lists are required.
 */
data class BaseInfoResp(
    val categories: List<Classify>,
    val indexads: List<Generalize>,
    val specials: List<Generalize>,
    val specialsnew: List<Generalize>,
    val courses:List<Generalize>?=null
) : BaseResp<Unit>()
