/*
 * Response carrying a list of Prepared items, with Void as its BaseResp type argument.
 */
package com.valranex.common.entities

data class PreparedList(val list: List<Prepared>) : BaseResp<Void>()
