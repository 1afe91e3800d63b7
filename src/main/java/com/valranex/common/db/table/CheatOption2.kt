/*
 * Room entity for cheat_option rows, where each row is a selectable value with a description that
 * belongs to one cheat row through cheat_id; deleting that cheat deletes its options too.
 */
package com.valranex.common.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The unique index on cheat_id and value stops one cheat from having two options with the same
 * value.
 */
@Entity(
    tableName = "cheat_option",
    foreignKeys = [ForeignKey(
        entity = Cheat2::class,
        parentColumns = ["id"],
        childColumns = ["cheat_id"],
        onDelete = ForeignKey.CASCADE // 主表删除时，从表同步删除
    )],
    indices = [Index("cheat_id"), Index(value = ["cheat_id", "value"], unique = true)]
)
data class CheatOption2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    @ColumnInfo(name = "cheat_id")
    val cheatId: Long,
    val value: Int?,
    val desc: String
) : Serializable
