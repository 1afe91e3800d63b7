package com.valranex.common.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatOption2
import com.valranex.common.db.table.DlGame

/**
 * The app's Room database: downloaded/imported games (dl_game), save-state archives (archive) and
 * cheats with their options (cheat, cheat_option). Version 6 (MigrationV5V6 added the game_level,
 * game_skill and game_cheat columns).
 */
@Database(
    entities = [DlGame::class, Archive::class, Cheat2::class, CheatOption2::class],
    version = 6,
    exportSchema = false
)
abstract class XjDb : RoomDatabase() {
    abstract fun dlGameDao(): DlGameDao
    abstract fun archiveDao(): ArchiveDao
    abstract fun cheatDao(): CheatDao
    abstract fun recordDao(): RecordDao

    /** Same DAO as [dlGameDao]. */
    fun gameDao(): DlGameDao = dlGameDao()

    /** Same DAO as [dlGameDao]. */
    fun dao(): DlGameDao = dlGameDao()
}
