/*
 * Room DAO that reads cheat rows either by their sid column or by id, giving null when the id is
 * absent.
 */
package com.valranex.common.db

import androidx.room.Dao
import androidx.room.Query
import com.valranex.common.db.table.Cheat2

@Dao
interface CheatDao {
    @Query("SELECT * FROM cheat WHERE sid=:src")
    suspend fun findCheatsBySrc(src: Int): List<Cheat2>

    @Query("SELECT * FROM cheat WHERE id = :id")
    suspend fun findById(id: Int): Cheat2?
}
