/*
 * Carries a single tips string, which may be null, on a base response.
 */
package com.zenverex.emulator64.inet.entities.v1

import com.valranex.common.entities.BaseResp

data class HandlePrompt(val tips: String?) : BaseResp<Unit>()
