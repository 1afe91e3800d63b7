/*
 * Adds the tables and indexes behind the archive and cheat entities by running each statement in
 * turn on the database Room passes to migrate. The column names, types and constraints must match
 * what Room expects for those entities, or Room's schema check after the migration fails.
 */
package com.valranex.common.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 5 keeps save-state archives and cheats in the database: the archive, cheat and
 * cheat_option tables are created when an older install lacks them (an install that already has
 * them keeps its rows).
 */
class MigrationV4V5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `archive` (`md5` TEXT NOT NULL, `description` TEXT, `thumbnail` TEXT, " +
                "`game_name` TEXT, `game_id` TEXT, `emu_core` TEXT, `emu_id` INTEGER, `archive_name` TEXT, " +
                "`archive_path` TEXT, `archive_size` INTEGER NOT NULL, `share_time` TEXT NOT NULL, " +
                "`save_flag` INTEGER NOT NULL, PRIMARY KEY(`md5`))"
        )
        // AUTOINCREMENT keeps ids of deleted cheats from being handed out again, so a stale
        // cheat_id never points at a newer cheat.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `cheat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, " +
                "`description` TEXT NOT NULL, `flags` INTEGER NOT NULL, `extra` INTEGER NOT NULL, `sid` INTEGER NOT NULL, " +
                "`game_id` TEXT NOT NULL, `emu_core` TEXT, `upTime` INTEGER NOT NULL)"
        )
        // This table must be created after cheat, because its foreign key refers to cheat(id). The
        // CASCADE rule removes a cheat's options together with the cheat.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `cheat_option` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`cheat_id` INTEGER NOT NULL, `value` INTEGER, `desc` TEXT NOT NULL, " +
                "FOREIGN KEY(`cheat_id`) REFERENCES `cheat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cheat_option_cheat_id` ON `cheat_option` (`cheat_id`)")
        // Inserting a second option with the same value for one cheat fails. In SQLite, NULL
        // values count as distinct in a unique index, so several options with a null value can
        // coexist.
        db.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_cheat_option_cheat_id_value` ON `cheat_option` (`cheat_id`, `value`)"
        )
    }
}
