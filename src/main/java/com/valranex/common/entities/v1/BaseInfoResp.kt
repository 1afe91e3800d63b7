/*
 * Extends BaseResp<Unit> with one Classify list and four Generalize lists.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.Classify

data class BaseInfoResp(
    val categories: List<Classify>,
    val indexads: List<Generalize>,
    val specials: List<Generalize>,
    val specialsnew: List<Generalize>,
    val courses: List<Generalize>? = null
) : BaseResp<Unit>()
