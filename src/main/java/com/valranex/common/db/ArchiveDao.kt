/*
 * Room DAO for the archive table that inserts or replaces, updates, finds by md5 and lists Archive
 * rows, all as suspending calls.
 */
package com.valranex.common.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.valranex.common.db.table.Archive

@Dao
interface ArchiveDao {
    /**
     * A row that clashes on a key replaces the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArchive(archive: Archive)

    @Update
    suspend fun updateArchive(archive: Archive)

    @Query("SELECT * FROM archive WHERE md5 = :md5")
    suspend fun findArchiveByMd5(md5: String): Archive?

    @Query("SELECT * FROM archive")
    suspend fun getAllArchives(): List<Archive>

    @Delete
    suspend fun delete(archive: Archive)
}
