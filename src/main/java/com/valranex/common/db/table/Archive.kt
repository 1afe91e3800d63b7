/*
 * Describes one saved emulator state both as a Room row in the archive table and as a Gson-mapped
 * JSON object, where column names and JSON keys often differ per field; its state file name is
 * derived from md5 and saveFlag.
 */
package com.valranex.common.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "archive")
open class Archive {

    companion object {
        /**
         * Joins the hash and flag with an underscore, e.g. md5 "ab12" and saveFlag 32 give
         * "ab12_32.state".
         */
        fun uniqueFilename(md5: String, saveFlag: Int) = "${md5}_${saveFlag}.state"

        /**
         * Each kind is a distinct bit (cloud 2, shared 8, immediate 16, auto 32), so kinds can be
         * combined with or and tested with and; zero means no bit is set.
         */
        const val ARCHIVE_CLOUD = 1 shl 1
        const val ARCHIVE_SHARED = 1 shl 3
        const val ARCHIVE_UNKNOWN = 0

        const val ARCHIVE_IMMEDIATE = 1 shl 4

        /**
         * 自动存档
         */
        const val ARCHIVE_AUTO = 1 shl 5
    }

    @PrimaryKey

    var md5: String = ""

    var description: String? = null
    var thumbnail: String? = null

    /**
     * Gson writes gamename but also accepts game_name when reading.
     */
    @SerializedName(value = "gamename", alternate = ["game_name"])
    @ColumnInfo(name = "game_name")
    var gameName: String? = null

    @SerializedName(value = "gameid", alternate = ["game_id"])
    @ColumnInfo(name = "game_id")
    var gameId: String? = null

    @SerializedName(value = "emu_core", alternate = ["kernel_name"])
    @ColumnInfo(name = "emu_core")
    var emuCore: String? = null

    @SerializedName(value = "emulatorid")
    @ColumnInfo(name = "emu_id")
    var emuId: Int? = null

    /**
     * 存档名
     */
    @ColumnInfo(name = "archive_name")
    var archiveName: String? = null

    /**
     * 存储路径。
     */
    @ColumnInfo(name = "archive_path")
    var archivePath: String? = null

    @SerializedName("archive_size")
    @ColumnInfo(name = "archive_size")
    var archiveSize: Long = 0

    @SerializedName("share_time")
    @ColumnInfo(name = "share_time")
    var shareTime: String = ""

    @Expose(serialize = false, deserialize = false)
    @ColumnInfo(name = "save_flag")
    var saveFlag: Int = 0

    @Ignore
    var flag = 0

    fun uniqueFilename() = Companion.uniqueFilename(md5, saveFlag)
}
