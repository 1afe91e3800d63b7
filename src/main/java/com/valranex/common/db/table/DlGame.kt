package com.valranex.common.db.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.valranex.common.entities.IGameInfo
import java.io.Serializable

/**
 * 下载游戏信息的数据库实体。
 * The game's files live in saveDir; filename is the main file (the one the emulator opens) and
 * filenames lists every file of the game, comma separated.
 */
@Entity(tableName = "dl_game", primaryKeys = ["game_id"])
data class DlGame (
    var src: Int = SRC_INET, //SRC_UNKNOWN, SRC_INET, SRC_LOCAL
    var filename: String? = null,
    @ColumnInfo(name = "save_dir")
    var saveDir: String = "",
    var lastTime: Long? = System.currentTimeMillis(),
    var filenames: String = ""
) : IGameInfo(), Serializable, Parcelable {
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

        @JvmField
        val CREATOR: Parcelable.Creator<DlGame> = object : Parcelable.Creator<DlGame> {
            override fun createFromParcel(source: Parcel): DlGame = source.readSerializable() as DlGame
            override fun newArray(size: Int): Array<DlGame?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }
}
