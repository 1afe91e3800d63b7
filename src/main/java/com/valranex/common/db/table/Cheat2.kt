package com.valranex.common.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room table. An id of 0 lets Room assign the key on insert, and upTime defaults to creation time
 * in milliseconds.
 */
@Entity(tableName = "cheat")
data class Cheat2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val code: String,
    val description: String,
    var flags: Int,
    val extra: Int = 0,
    @ColumnInfo(name = "sid")
    var sid: Int,
    @ColumnInfo(name = "game_id")
    val gameId: String,
    @ColumnInfo(name = "emu_core")
    val emuCore: String?,
    val upTime: Long = System.currentTimeMillis()
) : Serializable
