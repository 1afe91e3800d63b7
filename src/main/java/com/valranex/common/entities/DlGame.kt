package com.valranex.common.entities

import androidx.room.Entity

/**
 * 下载游戏信息的数据库实体。
 */
@Entity(tableName = "dl_game")
data class DlGame (
    var src: Int = SRC_INET, //SRC_UNKNOWN, SRC_INET, SRC_LOCAL
    var filename: String? = null,
    var lastTime: Long? = System.currentTimeMillis()
) : IGameInfo() {
    /**
     * src holds one of these values; a new DlGame defaults to SRC_INET.
     */
    companion object {
        /**
         * 位置信息。
         */
        const val SRC_UNKNOWN = -1
        const val SRC_INET = 0
        const val SRC_LOCAL = 1
    }
}
