@file:JvmName("XjDbKt")

package com.valranex.common.db

import androidx.room.Room
import com.blankj.utilcode.util.Utils
import com.valranex.common.db.migration.MigrationV2V3
import com.valranex.common.db.migration.MigrationV4V5
import com.valranex.common.db.migration.MigrationV5V6

/** File name of the app's database. */
val DB_NAME: String get() = "${Utils.getApp().packageName}.main.db"

/**
 * The database is built once, on the first access to instance.
 */
val instanceLazy = lazy {
    Room.databaseBuilder(
        Utils.getApp(),
        XjDb::class.java,
        DB_NAME
    ).addMigrations(MigrationV2V3(2, 3), MigrationV4V5(4, 5), MigrationV5V6(5, 6))
        .allowMainThreadQueries().build()
}
@get:JvmName("instance")
val instance: XjDb by instanceLazy

/** The app's database (the same instance as [instance]). */
fun getInstance(): XjDb = instance

val xjDb: XjDb get() = instance

val appDatabase: XjDb get() = instance

val XjDbInstance: XjDb get() = instance

/** Shortcut to the DAOs of the app's database. */
object DB {
    val dlGameDao: DlGameDao get() = instance.dlGameDao()
    val archiveDao: ArchiveDao get() = instance.archiveDao()
    val cheatDao: CheatDao get() = instance.cheatDao()
}
