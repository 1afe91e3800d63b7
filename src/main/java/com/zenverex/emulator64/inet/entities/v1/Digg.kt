/*
 * Carries good and bad values as two required strings on a base response.
 */
package com.zenverex.emulator64.inet.entities.v1

import com.valranex.common.entities.BaseResp

data class Digg(val good: String,
                val bad: String) : BaseResp<Unit>()
