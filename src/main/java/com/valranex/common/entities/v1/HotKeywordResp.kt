package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

/** The catalogue's suggested search words. */
data class HotKeywordResp(val hotkeyword: List<HotWord>? = null) : BaseResp<Unit>()
