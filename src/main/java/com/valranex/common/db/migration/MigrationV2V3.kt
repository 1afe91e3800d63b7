/*
 * Upgrades the schema from 2 to 3 by adding save_dir and filenames to dl_game, then fills both for
 * every existing row. filenames copies filename, and save_dir comes from resolveSaveDir, which
 * probes candidate ROM roots for the game's files and falls back to a default path.
 */
package com.valranex.common.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.valranex.common.Emu
import com.valranex.common.utils.PathUtils2
import java.io.File

class MigrationV2V3(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Columns are NOT NULL with an empty default, so existing rows stay valid before the fill
        // loop runs.
        db.execSQL("ALTER TABLE dl_game ADD COLUMN save_dir TEXT NOT NULL DEFAULT ''")

        db.execSQL("ALTER TABLE dl_game ADD COLUMN filenames TEXT NOT NULL DEFAULT ''")

        val query = db.query("SELECT emu_id, game_id, filename FROM dl_game")
        query.use { cursor ->
            while (cursor.moveToNext()) {
                val emuId = cursor.getInt(cursor.getColumnIndex("emu_id"))
                val gameId = cursor.getString(cursor.getColumnIndex("game_id"))
                val fileName = cursor.getString(cursor.getColumnIndex("filename"))

                // An unknown emulator id resolves to null, which is stored as an empty string.
                val saveDir = resolveSaveDir(emuId, gameId, fileName) ?: ""

                // Both updates match on game_id alone.
                db.execSQL("UPDATE dl_game SET save_dir = ? WHERE game_id = ?", arrayOf(saveDir, gameId))
                db.execSQL("UPDATE dl_game SET filenames = ? WHERE game_id = ?", arrayOf(fileName, gameId))
            }
        }
    }

    companion object {
        @JvmStatic
        fun resolveSaveDir(emuId: Int, gameId: String, fileName: String): String? {
            // Returns null for an emulator id that Emu doesn't recognise.
            val emu = Emu.fromId(emuId) ?: return null
            // 候选的 ROM 根目录
            val searchDirs = listOf(
                PathUtils2.getRomsDir(),
                PathUtils2.altRomsDir.value,
                "${PathUtils.getExternalStoragePath()}/EmuHub/Roms"
            ).distinct()

            // Candidate roots are deduplicated and tried in order, with the primary ROM directory
            // first.
            val saveDir = when {
                // A filename holding a slash is treated as a path, so "a/b/x.nes" gives "a/b". A
                // null parent falls through to the default.
                fileName.contains("/") -> {
                    // filename 带路径，直接取它的父目录
                    File(fileName).parent
                }

                emu == Emu.APK -> {
                    // APK 类型：取 .apk 文件的父目录
                    searchDirs.map {
                        "$it/${emu.dirName}/$gameId"
                    }.firstOrNull {
                        // The first candidate folder holding any file with an apk extension,
                        // compared case-insensitively, is chosen.
                        FileUtils.listFilesInDir(FileUtils.getFileByPath(it))
                            .any { file -> file.extension.lowercase() == "apk" }
                    }
                }

                else -> {
                    // 普通类型：找到真实存在该文件的目录
                    searchDirs.map {
                        "$it/${emu.dirName}/$gameId"
                    }.firstOrNull {
                        // The first candidate folder where the named file exists is chosen.
                        FileUtils.isFileExists("$it/$fileName")
                    }
                }
            } ?: "${PathUtils2.getRomsDir()}/${emu.dirName}/$gameId"

            // When no candidate matched, this holds the primary ROM path built from dirName and
            // gameId.
            return saveDir
        }
    }
}
