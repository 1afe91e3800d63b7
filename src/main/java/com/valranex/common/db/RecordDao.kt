package com.valranex.common.db

import androidx.room.Dao
import androidx.room.Query

/**
 * Play records of the games in dl_game.
 */
@Dao
interface RecordDao {
    /**
     * Records that the game was played at [time] (milliseconds); a null time means now. Returns the
     * number of rows changed (0 when the game is not in the table).
     */
    @Query("UPDATE dl_game SET lastTime = COALESCE(:time, CAST(strftime('%s', 'now') AS INTEGER) * 1000) WHERE game_id = :gameId")
    fun updateGameTime(gameId: String, time: Long?): Int
}
