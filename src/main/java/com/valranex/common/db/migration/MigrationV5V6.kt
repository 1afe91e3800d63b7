/*
 * Adds three nullable text columns to dl_game during the 5→6 upgrade.
 */
package com.valranex.common.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationV5V6(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        val newColumns = listOf("game_level", "game_skill", "game_cheat")
        for (column in newColumns) {
            // Failures are swallowed, so one column already existing doesn't stop the others.
            runCatching {
                db.execSQL("ALTER TABLE `dl_game` ADD COLUMN `$column` TEXT DEFAULT NULL")
            }
        }
    }
}
