/*
 * Tags a KeySprite with src, SRC_ADD or SRC_SHARE, so saving knows whether to add or share.
 */
package com.valranex.dralanix.entries

import com.zenverex.libemucore.KeySprite

/**
 * 记录keysprite来源，用于区分保存是增加自定义还是分享已有
 */
data class KeySprite2(var src: Int, var original: KeySprite) {
    companion object {
        const val SRC_ADD = 0 //增加
        const val SRC_SHARE = 1 //分享
    }
}
