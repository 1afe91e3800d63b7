/*
 * Extends BaseResp<Unit> and adds two required strings, good and bad.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

data class Digg(
    val good:String,
    val bad:String
):BaseResp<Unit>()
