@file:JvmName("XjDbKt")

package com.valranex.common.db

import androidx.room.Room

/**
 * The database is built once, on the first access to instance.
 */
val instanceLazy = lazy {
    Room.databaseBuilder(
        EmulatorApp.instance,
        XjDb::class.java,
        DB_NAME
    ).allowMainThreadQueries().build()
}
val instance: XjDb by instanceLazy
