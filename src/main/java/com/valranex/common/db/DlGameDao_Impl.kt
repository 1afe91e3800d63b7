/*
 * Implements DlGameDao on XjDb_Impl. Writes use an insertion adapter for whole DlGame rows and
 * shared compiled statements for single-column updates and deletes, each inside a transaction
 * whose row counts the callers may or may not see. Reads map cursor columns by name into DlGame:
 * five values go through the constructor and the rest are set as properties. Suspending methods
 * run through CoroutinesRoom and release their pooled query only when the callable is collected.
 * Blocking methods run on the caller's thread, check that they are not inside a suspending
 * transaction, and free everything in finally. Filtered listing is returned as a
 * LimitOffsetPagingSource.
 */
package com.valranex.common.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.CursorUtil
import androidx.room.util.CursorUtil.getColumnIndexOrThrow
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.valranex.common.db.table.DlGame
import java.util.concurrent.Callable

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class DlGameDao_Impl(
    __db: XjDb_Impl,
) : DlGameDao {
  /**
   * The database shared by all statements; the blocking methods hold the calling thread while they
   * use it, and XjDb's builder allows this on the main thread.
   */
  private val __db: XjDb_Impl

  /**
   * Writes all 22 dl_game columns of a DlGame and replaces the stored row on a key conflict.
   */
  private val __insertionAdapterOfDlGame: EntityInsertionAdapter<DlGame>

  private val __preparedStmtOfInsertGames: SharedSQLiteStatement

  /**
   * Shared DELETE statement that matches the filename column; deleteGame reuses it.
   */
  private val __preparedStmtOfDeleteGame: SharedSQLiteStatement

  /**
   * Shared UPDATE of icon by filename; updateIcon reuses it.
   */
  private val __preparedStmtOfUpdateIcon: SharedSQLiteStatement

  /**
   * Shared UPDATE of lastTime by filename; updateLastTime reuses it.
   */
  private val __preparedStmtOfUpdateLastTime: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfDlGame = object : EntityInsertionAdapter<DlGame>(__db) {
      // The column list and the placeholders pair up by position, so bind index n fills the n-th
      // column; for example, index 6 is game_id and index 16 is emu_core.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `dl_game` (`src`,`filename`,`save_dir`,`lastTime`,`filenames`,`game_id`,`icon`,`game_name`,`need_size`,`language`,`emu_short_name`,`emu_id`,`category_short_name`,`category_id`,`fbn_name`,`emu_core`,`pk`,`ol`,`max`,`game_level`,`game_skill`,`game_cheat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DlGame) {
        // src is a non-null Int and is bound directly.
        statement.bindLong(1, entity.src.toLong())
        if (entity.filename == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.filename)
        }
        statement.bindString(3, entity.saveDir)
        // Nullable properties are copied to a local first, so the value tested for null is the
        // same one that gets bound.
        val _tmpLastTime: Long? = entity.lastTime
        if (_tmpLastTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpLastTime)
        }
        // saveDir, filenames, gameId and gameName are non-null and are bound without checks.
        statement.bindString(5, entity.filenames)
        statement.bindString(6, entity.gameId)
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpIcon)
        }
        statement.bindString(8, entity.gameName)
        // needSize is already a Long, so it is bound without widening.
        statement.bindLong(9, entity.needSize)
        val _tmpLanguage: String? = entity.language
        if (_tmpLanguage == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpLanguage)
        }
        // The optional text columns (emu_short_name, the category fields, fbn_name, emu_core, pk,
        // ol and the game_* fields) all follow the same rule: NULL when absent, otherwise the
        // string.
        val _tmpEmuShortName: String? = entity.emuShortName
        if (_tmpEmuShortName == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpEmuShortName)
        }
        // emuId is a nullable Int; a present value is widened to Long for bindLong, and an absent
        // one becomes NULL.
        val _tmpEmuId: Int? = entity.emuId
        if (_tmpEmuId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpEmuId.toLong())
        }
        val _tmpCategoryShortName: String? = entity.categoryShortName
        if (_tmpCategoryShortName == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpCategoryShortName)
        }
        val _tmpCategoryId: String? = entity.categoryId
        if (_tmpCategoryId == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpCategoryId)
        }
        val _tmpFbnName: String? = entity.fbnName
        if (_tmpFbnName == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpFbnName)
        }
        val _tmpEmuCore: String? = entity.emuCore
        if (_tmpEmuCore == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpEmuCore)
        }
        val _tmpPk: String? = entity.pk
        if (_tmpPk == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpPk)
        }
        val _tmpOl: String? = entity.ol
        if (_tmpOl == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpOl)
        }
        // max follows the same nullable-Int rule as emuId.
        val _tmpMax: Int? = entity.max
        if (_tmpMax == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpMax.toLong())
        }
        val _tmpGameLevel: String? = entity.gameLevel
        if (_tmpGameLevel == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpGameLevel)
        }
        val _tmpGameSkill: String? = entity.gameSkill
        if (_tmpGameSkill == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpGameSkill)
        }
        val _tmpGameCheat: String? = entity.gameCheat
        if (_tmpGameCheat == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmpGameCheat)
        }
      }
    }
    this.__preparedStmtOfInsertGames = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE dl_game SET lastTime = ? WHERE filename = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteGame = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM dl_game WHERE filename = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateIcon = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE dl_game SET icon = ? WHERE filename  = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateLastTime = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE dl_game SET lastTime = ? WHERE filename  = ?"
        return _query
      }
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every game is written or, if one insert
   * throws, none is; an empty list commits an empty transaction.
   */
  public override suspend fun insertGames(games: List<DlGame>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The adapter reuses one compiled statement for each element of the list.
        __insertionAdapterOfDlGame.insert(games)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The string passed in is compared with the filename column, so a game whose filename is NULL is
   * never deleted by this call.
   */
  public override suspend fun deleteGame(filename: String): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared compiled statement, or a new one when the shared one is
      // already in use.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteGame.acquire()
      var _argIndex: Int = 1
      // Binding happens before the try; any failure after it still releases the statement in the
      // outer finally.
      _stmt.bindString(_argIndex, filename)
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of deleted rows, which this method discards.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Releasing the statement lets the next call reuse it.
        __preparedStmtOfDeleteGame.release(_stmt)
      }
    }
  })

  /**
   * Runs on the caller's thread, not through CoroutinesRoom. It returns the number of rows whose
   * icon changed, for example 0 when no game has that filename.
   */
  public override fun updateIcon(filename: String, icon: String?): Int {
    // Throws if the calling thread is inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateIcon.acquire()
    var _argIndex: Int = 1
    // A null icon is bound as NULL, which clears the stored icon.
    if (icon == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, icon)
    }
    // The second placeholder is the filename in the WHERE clause.
    _argIndex = 2
    _stmt.bindString(_argIndex, filename)
    try {
      __db.beginTransaction()
      try {
        // The row count is read inside the transaction and returned only after the finally block
        // has ended the transaction.
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateIcon.release(_stmt)
    }
  }

  /**
   * Suspending lookup of one game by game_id. It gives null when no row has that id, and the first
   * row SQLite returns when several do.
   */
  public override suspend fun findGameById(gameId: String): DlGame? {
    val _sql: String = "SELECT * FROM dl_game WHERE game_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, gameId)
    // Fired by CoroutinesRoom when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    // false means a plain read, kept off the transaction path.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DlGame?> {
      public override fun call(): DlGame? {
        // The cursor is neither copied nor given its own signal, and it is always closed in
        // finally.
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Indexes are resolved once per query by column name, so SELECT * works whatever the
          // table's column order is; a missing column throws IllegalArgumentException.
          val _cursorIndexOfSrc: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "src")
          val _cursorIndexOfFilename: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filename")
          val _cursorIndexOfSaveDir: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "save_dir")
          val _cursorIndexOfLastTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime")
          val _cursorIndexOfFilenames: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filenames")
          val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")
          val _cursorIndexOfIcon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfGameName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name")
          val _cursorIndexOfNeedSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "need_size")
          val _cursorIndexOfLanguage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "language")
          val _cursorIndexOfEmuShortName: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "emu_short_name")
          val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id")
          val _cursorIndexOfCategoryShortName: Int =
              CursorUtil.getColumnIndexOrThrow(_cursor, "category_short_name")
          val _cursorIndexOfCategoryId: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "category_id")
          val _cursorIndexOfFbnName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fbn_name")
          val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core")
          val _cursorIndexOfPk: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pk")
          val _cursorIndexOfOl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ol")
          val _cursorIndexOfMax: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "max")
          val _cursorIndexOfGameLevel: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_level")
          val _cursorIndexOfGameSkill: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_skill")
          val _cursorIndexOfGameCheat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cheat")
          // Only the cursor's first row is mapped.
          val _result: DlGame?
          if (_cursor.moveToFirst()) {
            // The five constructor values are read first; every other column is assigned as a
            // property afterwards.
            val _tmpSrc: Int
            _tmpSrc = _cursor.getInt(_cursorIndexOfSrc)
            val _tmpFilename: String?
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename)
            }
            val _tmpSaveDir: String
            // save_dir is read without isNull, matching its non-null property.
            _tmpSaveDir = _cursor.getString(_cursorIndexOfSaveDir)
            // lastTime may be NULL and then stays null in the object.
            val _tmpLastTime: Long?
            if (_cursor.isNull(_cursorIndexOfLastTime)) {
              _tmpLastTime = null
            } else {
              _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime)
            }
            val _tmpFilenames: String
            _tmpFilenames = _cursor.getString(_cursorIndexOfFilenames)
            // The constructor needs src, filename, save_dir, lastTime and filenames; the remaining
            // fields are filled in one by one below.
            _result = DlGame(_tmpSrc,_tmpFilename,_tmpSaveDir,_tmpLastTime,_tmpFilenames)
            val _tmpGameId: String
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId)
            // game_id and game_name are non-null properties and are read without an isNull check.
            _result.gameId = _tmpGameId
            val _tmpIcon: String?
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon)
            }
            _result.icon = _tmpIcon
            val _tmpGameName: String
            _tmpGameName = _cursor.getString(_cursorIndexOfGameName)
            _result.gameName = _tmpGameName
            val _tmpNeedSize: Long
            // need_size is read as a Long, so sizes above the Int range are kept whole.
            _tmpNeedSize = _cursor.getLong(_cursorIndexOfNeedSize)
            _result.needSize = _tmpNeedSize
            val _tmpLanguage: String?
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
            }
            _result.language = _tmpLanguage
            val _tmpEmuShortName: String?
            if (_cursor.isNull(_cursorIndexOfEmuShortName)) {
              _tmpEmuShortName = null
            } else {
              _tmpEmuShortName = _cursor.getString(_cursorIndexOfEmuShortName)
            }
            _result.emuShortName = _tmpEmuShortName
            // emu_id is nullable and is read as an Int only when present.
            val _tmpEmuId: Int?
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null
            } else {
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
            }
            _result.emuId = _tmpEmuId
            val _tmpCategoryShortName: String?
            if (_cursor.isNull(_cursorIndexOfCategoryShortName)) {
              _tmpCategoryShortName = null
            } else {
              _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName)
            }
            _result.categoryShortName = _tmpCategoryShortName
            val _tmpCategoryId: String?
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
            }
            _result.categoryId = _tmpCategoryId
            val _tmpFbnName: String?
            if (_cursor.isNull(_cursorIndexOfFbnName)) {
              _tmpFbnName = null
            } else {
              _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName)
            }
            _result.fbnName = _tmpFbnName
            val _tmpEmuCore: String?
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
            }
            _result.emuCore = _tmpEmuCore
            val _tmpPk: String?
            if (_cursor.isNull(_cursorIndexOfPk)) {
              _tmpPk = null
            } else {
              _tmpPk = _cursor.getString(_cursorIndexOfPk)
            }
            _result.pk = _tmpPk
            val _tmpOl: String?
            if (_cursor.isNull(_cursorIndexOfOl)) {
              _tmpOl = null
            } else {
              _tmpOl = _cursor.getString(_cursorIndexOfOl)
            }
            _result.ol = _tmpOl
            val _tmpMax: Int?
            if (_cursor.isNull(_cursorIndexOfMax)) {
              _tmpMax = null
            } else {
              _tmpMax = _cursor.getInt(_cursorIndexOfMax)
            }
            _result.max = _tmpMax
            val _tmpGameLevel: String?
            if (_cursor.isNull(_cursorIndexOfGameLevel)) {
              _tmpGameLevel = null
            } else {
              _tmpGameLevel = _cursor.getString(_cursorIndexOfGameLevel)
            }
            _result.gameLevel = _tmpGameLevel
            val _tmpGameSkill: String?
            if (_cursor.isNull(_cursorIndexOfGameSkill)) {
              _tmpGameSkill = null
            } else {
              _tmpGameSkill = _cursor.getString(_cursorIndexOfGameSkill)
            }
            _result.gameSkill = _tmpGameSkill
            val _tmpGameCheat: String?
            if (_cursor.isNull(_cursorIndexOfGameCheat)) {
              _tmpGameCheat = null
            } else {
              _tmpGameCheat = _cursor.getString(_cursorIndexOfGameCheat)
            }
            _result.gameCheat = _tmpGameCheat
          } else {
            // A missing game gives null rather than an exception.
            _result = null
          }
          return _result
        } finally {
          // Closing happens even if mapping a column throws.
          _cursor.close()
        }
      }

      // The pooled query goes back to the pool only when this callable is collected, because the
      // read can finish after the method has suspended.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * src -1 returns every game, and any other value returns only the rows with that src.
   */
  public override suspend fun findGamesBySrc(src: Int): List<DlGame> {
    // The same value fills both placeholders. For example, src 2 gives 2 = -1 OR src = 2, so only
    // src-2 rows match, while src -1 makes the first test true for every row.
    val _sql: String = "SELECT * FROM dl_game WHERE ? = -1 OR src = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, src.toLong())
    _argIndex = 2
    _statement.bindLong(_argIndex, src.toLong())
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    // A read-only call, so it runs off the transaction path and can be cancelled together with the
    // coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DlGame>>
        {
      public override fun call(): List<DlGame> {
        // The cursor is read as SQLite returns it and is closed in finally.
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Column lookup happens once before the loop, not once per row.
          val _cursorIndexOfSrc: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "src")
          val _cursorIndexOfFilename: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filename")
          val _cursorIndexOfSaveDir: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "save_dir")
          val _cursorIndexOfLastTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime")
          val _cursorIndexOfFilenames: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filenames")
          val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")
          val _cursorIndexOfIcon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfGameName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name")
          val _cursorIndexOfNeedSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "need_size")
          val _cursorIndexOfLanguage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "language")
          val _cursorIndexOfEmuShortName: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "emu_short_name")
          val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id")
          val _cursorIndexOfCategoryShortName: Int =
              CursorUtil.getColumnIndexOrThrow(_cursor, "category_short_name")
          val _cursorIndexOfCategoryId: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "category_id")
          val _cursorIndexOfFbnName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fbn_name")
          val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core")
          val _cursorIndexOfPk: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pk")
          val _cursorIndexOfOl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ol")
          val _cursorIndexOfMax: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "max")
          val _cursorIndexOfGameLevel: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_level")
          val _cursorIndexOfGameSkill: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_skill")
          val _cursorIndexOfGameCheat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cheat")
          // Sized to the row count; when no row matches, the result is an empty list.
          val _result: MutableList<DlGame> = ArrayList<DlGame>(_cursor.getCount())
          // Each step moves to the next row, and the loop ends after the last one.
          while (_cursor.moveToNext()) {
            val _item: DlGame
            val _tmpSrc: Int
            _tmpSrc = _cursor.getInt(_cursorIndexOfSrc)
            val _tmpFilename: String?
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename)
            }
            val _tmpSaveDir: String
            _tmpSaveDir = _cursor.getString(_cursorIndexOfSaveDir)
            val _tmpLastTime: Long?
            if (_cursor.isNull(_cursorIndexOfLastTime)) {
              _tmpLastTime = null
            } else {
              _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime)
            }
            val _tmpFilenames: String
            _tmpFilenames = _cursor.getString(_cursorIndexOfFilenames)
            // Each row builds a new DlGame, mapped field for field as in findGameById, so no two
            // items share an object.
            _item = DlGame(_tmpSrc,_tmpFilename,_tmpSaveDir,_tmpLastTime,_tmpFilenames)
            val _tmpGameId: String
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId)
            _item.gameId = _tmpGameId
            val _tmpIcon: String?
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon)
            }
            _item.icon = _tmpIcon
            val _tmpGameName: String
            _tmpGameName = _cursor.getString(_cursorIndexOfGameName)
            _item.gameName = _tmpGameName
            val _tmpNeedSize: Long
            _tmpNeedSize = _cursor.getLong(_cursorIndexOfNeedSize)
            _item.needSize = _tmpNeedSize
            val _tmpLanguage: String?
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
            }
            _item.language = _tmpLanguage
            val _tmpEmuShortName: String?
            if (_cursor.isNull(_cursorIndexOfEmuShortName)) {
              _tmpEmuShortName = null
            } else {
              _tmpEmuShortName = _cursor.getString(_cursorIndexOfEmuShortName)
            }
            _item.emuShortName = _tmpEmuShortName
            val _tmpEmuId: Int?
            if (_cursor.isNull(_cursorIndexOfEmuId)) {
              _tmpEmuId = null
            } else {
              _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
            }
            _item.emuId = _tmpEmuId
            val _tmpCategoryShortName: String?
            if (_cursor.isNull(_cursorIndexOfCategoryShortName)) {
              _tmpCategoryShortName = null
            } else {
              _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName)
            }
            _item.categoryShortName = _tmpCategoryShortName
            val _tmpCategoryId: String?
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
            }
            _item.categoryId = _tmpCategoryId
            val _tmpFbnName: String?
            if (_cursor.isNull(_cursorIndexOfFbnName)) {
              _tmpFbnName = null
            } else {
              _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName)
            }
            _item.fbnName = _tmpFbnName
            val _tmpEmuCore: String?
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
            }
            _item.emuCore = _tmpEmuCore
            val _tmpPk: String?
            if (_cursor.isNull(_cursorIndexOfPk)) {
              _tmpPk = null
            } else {
              _tmpPk = _cursor.getString(_cursorIndexOfPk)
            }
            _item.pk = _tmpPk
            val _tmpOl: String?
            if (_cursor.isNull(_cursorIndexOfOl)) {
              _tmpOl = null
            } else {
              _tmpOl = _cursor.getString(_cursorIndexOfOl)
            }
            _item.ol = _tmpOl
            val _tmpMax: Int?
            if (_cursor.isNull(_cursorIndexOfMax)) {
              _tmpMax = null
            } else {
              _tmpMax = _cursor.getInt(_cursorIndexOfMax)
            }
            _item.max = _tmpMax
            val _tmpGameLevel: String?
            if (_cursor.isNull(_cursorIndexOfGameLevel)) {
              _tmpGameLevel = null
            } else {
              _tmpGameLevel = _cursor.getString(_cursorIndexOfGameLevel)
            }
            _item.gameLevel = _tmpGameLevel
            val _tmpGameSkill: String?
            if (_cursor.isNull(_cursorIndexOfGameSkill)) {
              _tmpGameSkill = null
            } else {
              _tmpGameSkill = _cursor.getString(_cursorIndexOfGameSkill)
            }
            _item.gameSkill = _tmpGameSkill
            val _tmpGameCheat: String?
            if (_cursor.isNull(_cursorIndexOfGameCheat)) {
              _tmpGameCheat = null
            } else {
              _tmpGameCheat = _cursor.getString(_cursorIndexOfGameCheat)
            }
            _item.gameCheat = _tmpGameCheat
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking version of findGameById that runs on the caller's thread. Unlike the suspending
   * reads, it releases the pooled query in finally right after the read.
   */
  public override fun getGameById(gameId: String): DlGame? {
    val _sql: String = "SELECT * FROM dl_game WHERE game_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, gameId)
    // Checked after binding and before the database is touched.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Uses the same name-based column lookup as the suspending reads.
      val _cursorIndexOfSrc: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "src")
      val _cursorIndexOfFilename: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filename")
      val _cursorIndexOfSaveDir: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "save_dir")
      val _cursorIndexOfLastTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime")
      val _cursorIndexOfFilenames: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "filenames")
      val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id")
      val _cursorIndexOfIcon: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "icon")
      val _cursorIndexOfGameName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name")
      val _cursorIndexOfNeedSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "need_size")
      val _cursorIndexOfLanguage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "language")
      val _cursorIndexOfEmuShortName: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "emu_short_name")
      val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_id")
      val _cursorIndexOfCategoryShortName: Int =
          CursorUtil.getColumnIndexOrThrow(_cursor, "category_short_name")
      val _cursorIndexOfCategoryId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id")
      val _cursorIndexOfFbnName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fbn_name")
      val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emu_core")
      val _cursorIndexOfPk: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pk")
      val _cursorIndexOfOl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ol")
      val _cursorIndexOfMax: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "max")
      val _cursorIndexOfGameLevel: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_level")
      val _cursorIndexOfGameSkill: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_skill")
      val _cursorIndexOfGameCheat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cheat")
      // Only the first row is read; later rows with the same game_id are ignored.
      val _result: DlGame?
      if (_cursor.moveToFirst()) {
        val _tmpSrc: Int
        _tmpSrc = _cursor.getInt(_cursorIndexOfSrc)
        val _tmpFilename: String?
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename)
        }
        val _tmpSaveDir: String
        _tmpSaveDir = _cursor.getString(_cursorIndexOfSaveDir)
        val _tmpLastTime: Long?
        if (_cursor.isNull(_cursorIndexOfLastTime)) {
          _tmpLastTime = null
        } else {
          _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime)
        }
        val _tmpFilenames: String
        _tmpFilenames = _cursor.getString(_cursorIndexOfFilenames)
        _result = DlGame(_tmpSrc,_tmpFilename,_tmpSaveDir,_tmpLastTime,_tmpFilenames)
        val _tmpGameId: String
        _tmpGameId = _cursor.getString(_cursorIndexOfGameId)
        _result.gameId = _tmpGameId
        val _tmpIcon: String?
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon)
        }
        _result.icon = _tmpIcon
        val _tmpGameName: String
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName)
        _result.gameName = _tmpGameName
        val _tmpNeedSize: Long
        _tmpNeedSize = _cursor.getLong(_cursorIndexOfNeedSize)
        _result.needSize = _tmpNeedSize
        val _tmpLanguage: String?
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage)
        }
        _result.language = _tmpLanguage
        val _tmpEmuShortName: String?
        if (_cursor.isNull(_cursorIndexOfEmuShortName)) {
          _tmpEmuShortName = null
        } else {
          _tmpEmuShortName = _cursor.getString(_cursorIndexOfEmuShortName)
        }
        _result.emuShortName = _tmpEmuShortName
        val _tmpEmuId: Int?
        if (_cursor.isNull(_cursorIndexOfEmuId)) {
          _tmpEmuId = null
        } else {
          _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
        }
        _result.emuId = _tmpEmuId
        val _tmpCategoryShortName: String?
        if (_cursor.isNull(_cursorIndexOfCategoryShortName)) {
          _tmpCategoryShortName = null
        } else {
          _tmpCategoryShortName = _cursor.getString(_cursorIndexOfCategoryShortName)
        }
        _result.categoryShortName = _tmpCategoryShortName
        val _tmpCategoryId: String?
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
        }
        _result.categoryId = _tmpCategoryId
        val _tmpFbnName: String?
        if (_cursor.isNull(_cursorIndexOfFbnName)) {
          _tmpFbnName = null
        } else {
          _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName)
        }
        _result.fbnName = _tmpFbnName
        val _tmpEmuCore: String?
        if (_cursor.isNull(_cursorIndexOfEmuCore)) {
          _tmpEmuCore = null
        } else {
          _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
        }
        _result.emuCore = _tmpEmuCore
        val _tmpPk: String?
        if (_cursor.isNull(_cursorIndexOfPk)) {
          _tmpPk = null
        } else {
          _tmpPk = _cursor.getString(_cursorIndexOfPk)
        }
        _result.pk = _tmpPk
        val _tmpOl: String?
        if (_cursor.isNull(_cursorIndexOfOl)) {
          _tmpOl = null
        } else {
          _tmpOl = _cursor.getString(_cursorIndexOfOl)
        }
        _result.ol = _tmpOl
        val _tmpMax: Int?
        if (_cursor.isNull(_cursorIndexOfMax)) {
          _tmpMax = null
        } else {
          _tmpMax = _cursor.getInt(_cursorIndexOfMax)
        }
        _result.max = _tmpMax
        val _tmpGameLevel: String?
        if (_cursor.isNull(_cursorIndexOfGameLevel)) {
          _tmpGameLevel = null
        } else {
          _tmpGameLevel = _cursor.getString(_cursorIndexOfGameLevel)
        }
        _result.gameLevel = _tmpGameLevel
        val _tmpGameSkill: String?
        if (_cursor.isNull(_cursorIndexOfGameSkill)) {
          _tmpGameSkill = null
        } else {
          _tmpGameSkill = _cursor.getString(_cursorIndexOfGameSkill)
        }
        _result.gameSkill = _tmpGameSkill
        val _tmpGameCheat: String?
        if (_cursor.isNull(_cursorIndexOfGameCheat)) {
          _tmpGameCheat = null
        } else {
          _tmpGameCheat = _cursor.getString(_cursorIndexOfGameCheat)
        }
        _result.gameCheat = _tmpGameCheat
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      // Released here because the read has finished by the time this method returns.
      _statement.release()
    }
  }

  /**
   * The parameter order differs from the placeholder order: emuId fills slots 1 and 2, src slots 3
   * and 4, gameName slots 5 and 6, and shortName slots 7 and 8.
   */
  public override fun pageGames(
    shortName: String,
    src: Int,
    emuId: String,
    gameName: String,
  ): PagingSource<Int, DlGame> {
    // An empty string, or -1 for src, makes its condition true and so turns that filter off.
    // gameName is wrapped in % for a substring LIKE, so any % or _ inside it also acts as a
    // wildcard, and ASCII letters match regardless of case under SQLite's default LIKE.
    val _sql: String =
        "SELECT * FROM dl_game WHERE (? = '' OR emu_id = ?) AND (? = -1 OR src = ?) AND (? = '' OR game_name LIKE '%' || ? || '%') AND (? = '' OR ? = category_id) ORDER BY lastTime DESC"
    // Eight slots, because each filter value appears twice in the SQL.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 8)
    var _argIndex: Int = 1
    // Slots 1 and 2 both take emuId: '' turns off the emulator filter, and any other text must
    // equal emu_id, so rows whose emu_id is NULL then drop out.
    _statement.bindString(_argIndex, emuId)
    _argIndex = 2
    _statement.bindString(_argIndex, emuId)
    _argIndex = 3
    // src is bound as an integer so that -1 compares as a number.
    _statement.bindLong(_argIndex, src.toLong())
    _argIndex = 4
    _statement.bindLong(_argIndex, src.toLong())
    _argIndex = 5
    // Slots 5 and 6 take gameName: '' matches every name, and 'mar' becomes LIKE '%mar%'.
    _statement.bindString(_argIndex, gameName)
    _argIndex = 6
    _statement.bindString(_argIndex, gameName)
    _argIndex = 7
    // Slots 7 and 8 take shortName, which is compared with the category_id column.
    _statement.bindString(_argIndex, shortName)
    _argIndex = 8
    _statement.bindString(_argIndex, shortName)
    // The paging source adds LIMIT and OFFSET to this query for each page and invalidates itself
    // when dl_game changes, so the list is reloaded after inserts, deletes or updates.
    return object : LimitOffsetPagingSource<DlGame>(_statement, __db, "dl_game") {
      // Called by the paging source with the cursor of one page.
      protected override fun convertRows(cursor: Cursor): List<DlGame> {
        // Column indexes are resolved again for each page's cursor.
        val _cursorIndexOfSrc: Int = getColumnIndexOrThrow(cursor, "src")
        val _cursorIndexOfFilename: Int = getColumnIndexOrThrow(cursor, "filename")
        val _cursorIndexOfSaveDir: Int = getColumnIndexOrThrow(cursor, "save_dir")
        val _cursorIndexOfLastTime: Int = getColumnIndexOrThrow(cursor, "lastTime")
        val _cursorIndexOfFilenames: Int = getColumnIndexOrThrow(cursor, "filenames")
        val _cursorIndexOfGameId: Int = getColumnIndexOrThrow(cursor, "game_id")
        val _cursorIndexOfIcon: Int = getColumnIndexOrThrow(cursor, "icon")
        val _cursorIndexOfGameName: Int = getColumnIndexOrThrow(cursor, "game_name")
        val _cursorIndexOfNeedSize: Int = getColumnIndexOrThrow(cursor, "need_size")
        val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(cursor, "language")
        val _cursorIndexOfEmuShortName: Int = getColumnIndexOrThrow(cursor, "emu_short_name")
        val _cursorIndexOfEmuId: Int = getColumnIndexOrThrow(cursor, "emu_id")
        val _cursorIndexOfCategoryShortName: Int = getColumnIndexOrThrow(cursor,
            "category_short_name")
        val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(cursor, "category_id")
        val _cursorIndexOfFbnName: Int = getColumnIndexOrThrow(cursor, "fbn_name")
        val _cursorIndexOfEmuCore: Int = getColumnIndexOrThrow(cursor, "emu_core")
        val _cursorIndexOfPk: Int = getColumnIndexOrThrow(cursor, "pk")
        val _cursorIndexOfOl: Int = getColumnIndexOrThrow(cursor, "ol")
        val _cursorIndexOfMax: Int = getColumnIndexOrThrow(cursor, "max")
        val _cursorIndexOfGameLevel: Int = getColumnIndexOrThrow(cursor, "game_level")
        val _cursorIndexOfGameSkill: Int = getColumnIndexOrThrow(cursor, "game_skill")
        val _cursorIndexOfGameCheat: Int = getColumnIndexOrThrow(cursor, "game_cheat")
        // Sized to the rows of this page only, not to the whole filtered result.
        val _result: MutableList<DlGame> = ArrayList<DlGame>(cursor.getCount())
        // The cursor holds only the current page's rows, already ordered by lastTime DESC.
        while (cursor.moveToNext()) {
          val _item: DlGame
          val _tmpSrc: Int
          _tmpSrc = cursor.getInt(_cursorIndexOfSrc)
          val _tmpFilename: String?
          if (cursor.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null
          } else {
            _tmpFilename = cursor.getString(_cursorIndexOfFilename)
          }
          val _tmpSaveDir: String
          _tmpSaveDir = cursor.getString(_cursorIndexOfSaveDir)
          val _tmpLastTime: Long?
          if (cursor.isNull(_cursorIndexOfLastTime)) {
            _tmpLastTime = null
          } else {
            _tmpLastTime = cursor.getLong(_cursorIndexOfLastTime)
          }
          val _tmpFilenames: String
          _tmpFilenames = cursor.getString(_cursorIndexOfFilenames)
          _item = DlGame(_tmpSrc,_tmpFilename,_tmpSaveDir,_tmpLastTime,_tmpFilenames)
          val _tmpGameId: String
          _tmpGameId = cursor.getString(_cursorIndexOfGameId)
          _item.gameId = _tmpGameId
          val _tmpIcon: String?
          if (cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = cursor.getString(_cursorIndexOfIcon)
          }
          _item.icon = _tmpIcon
          val _tmpGameName: String
          _tmpGameName = cursor.getString(_cursorIndexOfGameName)
          _item.gameName = _tmpGameName
          val _tmpNeedSize: Long
          _tmpNeedSize = cursor.getLong(_cursorIndexOfNeedSize)
          _item.needSize = _tmpNeedSize
          val _tmpLanguage: String?
          if (cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null
          } else {
            _tmpLanguage = cursor.getString(_cursorIndexOfLanguage)
          }
          _item.language = _tmpLanguage
          val _tmpEmuShortName: String?
          if (cursor.isNull(_cursorIndexOfEmuShortName)) {
            _tmpEmuShortName = null
          } else {
            _tmpEmuShortName = cursor.getString(_cursorIndexOfEmuShortName)
          }
          _item.emuShortName = _tmpEmuShortName
          val _tmpEmuId: Int?
          if (cursor.isNull(_cursorIndexOfEmuId)) {
            _tmpEmuId = null
          } else {
            _tmpEmuId = cursor.getInt(_cursorIndexOfEmuId)
          }
          _item.emuId = _tmpEmuId
          val _tmpCategoryShortName: String?
          if (cursor.isNull(_cursorIndexOfCategoryShortName)) {
            _tmpCategoryShortName = null
          } else {
            _tmpCategoryShortName = cursor.getString(_cursorIndexOfCategoryShortName)
          }
          _item.categoryShortName = _tmpCategoryShortName
          val _tmpCategoryId: String?
          if (cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId)
          }
          _item.categoryId = _tmpCategoryId
          val _tmpFbnName: String?
          if (cursor.isNull(_cursorIndexOfFbnName)) {
            _tmpFbnName = null
          } else {
            _tmpFbnName = cursor.getString(_cursorIndexOfFbnName)
          }
          _item.fbnName = _tmpFbnName
          val _tmpEmuCore: String?
          if (cursor.isNull(_cursorIndexOfEmuCore)) {
            _tmpEmuCore = null
          } else {
            _tmpEmuCore = cursor.getString(_cursorIndexOfEmuCore)
          }
          _item.emuCore = _tmpEmuCore
          val _tmpPk: String?
          if (cursor.isNull(_cursorIndexOfPk)) {
            _tmpPk = null
          } else {
            _tmpPk = cursor.getString(_cursorIndexOfPk)
          }
          _item.pk = _tmpPk
          val _tmpOl: String?
          if (cursor.isNull(_cursorIndexOfOl)) {
            _tmpOl = null
          } else {
            _tmpOl = cursor.getString(_cursorIndexOfOl)
          }
          _item.ol = _tmpOl
          val _tmpMax: Int?
          if (cursor.isNull(_cursorIndexOfMax)) {
            _tmpMax = null
          } else {
            _tmpMax = cursor.getInt(_cursorIndexOfMax)
          }
          _item.max = _tmpMax
          val _tmpGameLevel: String?
          if (cursor.isNull(_cursorIndexOfGameLevel)) {
            _tmpGameLevel = null
          } else {
            _tmpGameLevel = cursor.getString(_cursorIndexOfGameLevel)
          }
          _item.gameLevel = _tmpGameLevel
          val _tmpGameSkill: String?
          if (cursor.isNull(_cursorIndexOfGameSkill)) {
            _tmpGameSkill = null
          } else {
            _tmpGameSkill = cursor.getString(_cursorIndexOfGameSkill)
          }
          _item.gameSkill = _tmpGameSkill
          val _tmpGameCheat: String?
          if (cursor.isNull(_cursorIndexOfGameCheat)) {
            _tmpGameCheat = null
          } else {
            _tmpGameCheat = cursor.getString(_cursorIndexOfGameCheat)
          }
          _item.gameCheat = _tmpGameCheat
          _result.add(_item)
        }
        // Rows arrive newest first; SQLite treats NULL as smaller than any value, so games with a
        // NULL lastTime come last.
        return _result
      }
    }
  }

  /**
   * Blocking. It sets lastTime on every row whose filename matches and returns nothing, so an
   * unknown filename goes unnoticed by the caller.
   */
  public override fun updateLastTime(filename: String, lastTime: Long) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateLastTime.acquire()
    var _argIndex: Int = 1
    // Slot 1 is the new time and slot 2 is the filename in the WHERE clause.
    _stmt.bindLong(_argIndex, lastTime)
    _argIndex = 2
    _stmt.bindString(_argIndex, filename)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateLastTime.release(_stmt)
    }
  }

  /**
   * Blocking count over the same filters as pageGames, bound in the same order; for example, '',
   * -1, '', '' counts every row.
   */
  public override fun countGames(
    shortName: String,
    src: Int,
    emuId: String,
    gameName: String,
  ): Int {
    // No ORDER BY is needed, because ordering cannot change a count.
    val _sql: String =
        "SELECT COUNT(*) FROM dl_game WHERE (? = '' OR emu_id = ?) AND (? = -1 OR src = ?) AND (? = '' OR game_name LIKE '%' || ? || '%') AND (? = '' OR ? = category_id) "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 8)
    var _argIndex: Int = 1
    // Uses the same binding sequence as pageGames, so both queries apply identical filters.
    _statement.bindString(_argIndex, emuId)
    _argIndex = 2
    _statement.bindString(_argIndex, emuId)
    _argIndex = 3
    _statement.bindLong(_argIndex, src.toLong())
    _argIndex = 4
    _statement.bindLong(_argIndex, src.toLong())
    _argIndex = 5
    _statement.bindString(_argIndex, gameName)
    _argIndex = 6
    _statement.bindString(_argIndex, gameName)
    _argIndex = 7
    _statement.bindString(_argIndex, shortName)
    _argIndex = 8
    _statement.bindString(_argIndex, shortName)
    // The check sits after binding and before the query runs on the calling thread.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      val _result: Int
      // COUNT(*) yields one row even when nothing matches, and that row then holds 0; the else
      // branch also gives 0.
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        // The count is the only column, at index 0.
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      // Both the cursor and the pooled query are freed before the method returns.
      _statement.release()
    }
  }
}
