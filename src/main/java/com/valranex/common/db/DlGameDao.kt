/*
 * Room DAO over dl_game, the library of downloaded games. It inserts games, looks them up by
 * game_id, pages and counts them under filters, and updates last play time, icon and core. Several
 * queries repeat one lookup under other names, and the filter queries treat an empty string, or -1
 * for src, as no filter.
 */
package com.valranex.common.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import com.valranex.common.db.table.DlGame

@Dao
interface DlGameDao {
    /**
     * A stored game whose key clashes is replaced, so inserting a known game again refreshes its
     * row.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    suspend fun insertGames(games: List<DlGame>)

    @Query("DELETE FROM dl_game WHERE game_id = :gameId")
    suspend fun deleteGame(gameId: String)

    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    suspend fun findGameById(gameId: String): DlGame?

    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    fun getGameById(gameId: String): DlGame?

    @Query("SELECT * FROM dl_game WHERE :src=-1 OR src=:src")
    suspend fun findGamesBySrc(src: Int): List<DlGame>

    /**
     * Each filter is off when its argument is '' (or -1 for src). For example, emuId '', src -1,
     * gameName 'mar' and shortName '' list every game whose name contains mar, most recently
     * played first.
     */
    @Query(
        """
        SELECT * FROM dl_game
         WHERE (:emuId = '' OR emu_id = :emuId)
           AND (:src = -1 OR src = :src)
           AND (:gameName = '' OR game_name LIKE '%' || :gameName || '%')
           AND (:shortName = '' OR :shortName = category_id)
         ORDER BY lastTime DESC
    """
    )
    fun pageGames(
        shortName: String,
        src: Int,
        emuId: String,
        gameName: String
    ): PagingSource<Int, DlGame>

    /**
     * Uses the same filters as pageGames but no ordering, so the count equals the number of rows
     * that paging can list.
     */
    @Query(
        """
        SELECT COUNT(*) FROM dl_game
         WHERE (:emuId = '' OR emu_id = :emuId)
           AND (:src = -1 OR src = :src)
           AND (:gameName = '' OR game_name LIKE '%' || :gameName || '%')
           AND (:shortName = '' OR :shortName = category_id)
        """
    )
    fun countGames(
        shortName: String,
        src: Int,
        emuId: String,
        gameName: String
    ): Int

    /**
     * Matches on filename, not game_id; a game whose filename is NULL is never matched.
     */
    @Query("UPDATE dl_game SET lastTime = :lastTime WHERE filename  = :filename")
    fun updateLastTime(filename: String, lastTime: Long)

    /**
     * Returns the number of rows changed; a null icon clears the stored one.
     */
    @Query("UPDATE dl_game SET icon = :icon WHERE filename  = :filename")
    fun updateIcon(filename: String, icon: String?): Int

    /**
     * The same lookup as getGameById, under the names callers use.
     */
    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    fun findGame(gameId: String): DlGame?

    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    fun findGameSync(gameId: String): DlGame?

    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    fun getGameByIdSync(gameId: String): DlGame?

    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    fun getGame(gameId: String): DlGame?

    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    fun findByGameId(gameId: String): DlGame?

    @Query("SELECT * FROM dl_game WHERE game_id = :gameId")
    fun getByGameId(gameId: String): DlGame?

    /**
     * Returns the number of rows deleted, 0 when no row has this game id.
     */
    @Query("DELETE FROM dl_game WHERE game_id = :gameId")
    fun delete(gameId: String): Int

    @Query("DELETE FROM dl_game WHERE game_id = :gameId")
    fun deleteById(gameId: String): Int

    /**
     * Sets the core the game starts with; null lets the user pick again.
     */
    @Query("UPDATE dl_game SET emu_core = :emuCore WHERE game_id = :gameId")
    fun updateEmuCore(gameId: String, emuCore: String?): Int

    @Query("UPDATE dl_game SET emu_core = :emuCore WHERE game_id = :gameId")
    fun updateCore(gameId: String, emuCore: String?): Int

    /**
     * Returns how many rows took the new time, which is 0 when the id is unknown.
     */
    @Query("UPDATE dl_game SET lastTime = :lastTime WHERE game_id = :gameId")
    fun updateLastPlayTime(gameId: String, lastTime: Long): Int
}
