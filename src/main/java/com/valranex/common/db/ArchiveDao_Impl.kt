/*
 * Implements ArchiveDao on XjDb_Impl with Room's helpers. Writes go through an insertion adapter
 * (INSERT OR REPLACE) or an update adapter keyed by id, each wrapped in an explicit transaction
 * and run on Room's transaction path. Reads bind a pooled RoomSQLiteQuery, run it through
 * CoroutinesRoom so the coroutine can suspend, and map cursor columns by name into Archive
 * objects. Both adapters bind the same ten columns in the same order, and the readers pass them to
 * the Archive constructor in that order.
 */
package com.valranex.common.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.valranex.common.db.table.Archive
import java.util.concurrent.Callable

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class ArchiveDao_Impl(
    __db: XjDb_Impl,
) : ArchiveDao {
  /**
   * The database every statement runs on; its transactions bracket both writes.
   */
  private val __db: XjDb_Impl

  /**
   * Compiled once per DAO and reused for every insert; it binds all ten Archive columns in the
   * order of its column list.
   */
  private val __insertionAdapterOfArchive: EntityInsertionAdapter<Archive>

  /**
   * Binds the ten columns for SET, then the entity's id again as the eleventh value for the WHERE
   * clause.
   */
  private val __updateAdapterOfArchive: EntityDeletionOrUpdateAdapter<Archive>

  init {
    this.__db = __db
    this.__insertionAdapterOfArchive = object : EntityInsertionAdapter<Archive>(__db) {
      // gameId goes through nullif(?, 0), so a gameId of 0 is stored as NULL and any other value
      // is stored as given; the update adapter has no such rule and writes 0 as 0.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `archive` (`id`,`md5`,`emuCore`,`fbnName`,`emuId`,`gameId`,`saveName`,`slotId`,`metaData`,`cloudId`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Archive) {
        // A null id is bound as SQL NULL rather than as 0.
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id.toLong())
        }
        // md5 is non-null in Archive, so it is bound without a null check.
        statement.bindString(2, entity.md5)
        if (entity.emuCore == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.emuCore)
        }
        if (entity.fbnName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.fbnName)
        }
        // emuId and gameId are non-null Ints, widened to Long because bindLong takes a Long.
        statement.bindLong(5, entity.emuId.toLong())
        statement.bindLong(6, entity.gameId.toLong())
        if (entity.saveName == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.saveName)
        }
        if (entity.slotId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, entity.slotId.toLong())
        }
        if (entity.metaData == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.metaData)
        }
        // cloudId is a Boolean stored as 1 or 0; the readers turn any non-zero value back into
        // true.
        statement.bindLong(10, if (entity.cloudId) 1L else 0L)
      }
    }
    this.__updateAdapterOfArchive = object : EntityDeletionOrUpdateAdapter<Archive>(__db) {
      // Under UPDATE OR ABORT, a constraint clash aborts this statement with an exception, and
      // updateArchive's transaction then ends without being marked successful, so nothing is
      // written.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `archive` SET `id` = ?,`md5` = ?,`emuCore` = ?,`fbnName` = ?,`emuId` = ?,`gameId` = ?,`saveName` = ?,`slotId` = ?,`metaData` = ?,`cloudId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Archive) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id.toLong())
        }
        statement.bindString(2, entity.md5)
        if (entity.emuCore == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.emuCore)
        }
        if (entity.fbnName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.fbnName)
        }
        statement.bindLong(5, entity.emuId.toLong())
        statement.bindLong(6, entity.gameId.toLong())
        if (entity.saveName == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.saveName)
        }
        if (entity.slotId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, entity.slotId.toLong())
        }
        if (entity.metaData == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.metaData)
        }
        statement.bindLong(10, if (entity.cloudId) 1L else 0L)
        // The WHERE value is the entity's id; a null id makes the test NULL = NULL, which matches
        // no row, so nothing is updated.
        if (entity.id == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, entity.id.toLong())
        }
      }
    }
    // Built but never stored
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE archive SET md5 = :md5 WHERE id = :id"
        return _query
      }
    }
  }

  /**
   * The true argument sends this to Room's transaction path, and the insert is also wrapped in its
   * own transaction, so an insert that throws leaves the table unchanged.
   */
  public override suspend fun insertArchive(archive: Archive): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfArchive.insert(archive)
        // Reached only when the insert did not throw; without this mark, endTransaction rolls the
        // work back.
        __db.setTransactionSuccessful()
      } finally {
        // Always ends the transaction, and commits only if it was marked successful.
        __db.endTransaction()
      }
    }
  })

  /**
   * Rows are matched by id, not by md5, so an Archive whose id differs from the stored row's id
   * changes nothing.
   */
  public override suspend fun updateArchive(archive: Archive): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The number of changed rows that handle returns is discarded, so the caller does not
        // learn whether any row matched.
        __updateAdapterOfArchive.handle(archive)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the first row whose md5 matches, or null when none does. If several rows match, SQLite
   * decides which comes first, because the query has no ORDER BY.
   */
  public override suspend fun findArchiveByMd5(md5: String): Archive? {
    val _sql: String = "SELECT * FROM archive WHERE md5 = ?"
    // Takes a pooled query with one argument slot. It returns to the pool only in finalize below,
    // after the callable has been collected.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, md5)
    // The signal goes to CoroutinesRoom.execute, which fires it when the calling coroutine is
    // cancelled.
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    // false means a plain read, not run on the transaction path.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Archive?> {
      public override fun call(): Archive? {
        // The cursor is not copied first and gets no cancellation signal of its own; it is closed
        // in the finally block below.
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so their order in the table does not matter; a missing
          // column throws IllegalArgumentException.
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMd5: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "md5")
          val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emuCore")
          val _cursorIndexOfFbnName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fbnName")
          val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emuId")
          val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId")
          val _cursorIndexOfSaveName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName")
          val _cursorIndexOfSlotId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId")
          val _cursorIndexOfMetaData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData")
          val _cursorIndexOfCloudId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId")
          val _result: Archive?
          if (_cursor.moveToFirst()) {
            // Nullable columns are checked with isNull first, so SQL NULL becomes Kotlin null
            // instead of 0 or an empty value.
            val _tmpId: Int?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId)
            }
            val _tmpMd5: String
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5)
            val _tmpEmuCore: String?
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
            }
            val _tmpFbnName: String?
            if (_cursor.isNull(_cursorIndexOfFbnName)) {
              _tmpFbnName = null
            } else {
              _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName)
            }
            val _tmpEmuId: Int
            _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
            val _tmpGameId: Int
            // emuId and gameId are read without isNull. A gameId that the insert's nullif stored
            // as NULL comes back as 0 from Android's SQLite cursor, so 0 survives the round trip.
            _tmpGameId = _cursor.getInt(_cursorIndexOfGameId)
            val _tmpSaveName: String?
            if (_cursor.isNull(_cursorIndexOfSaveName)) {
              _tmpSaveName = null
            } else {
              _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName)
            }
            val _tmpSlotId: Int?
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null
            } else {
              _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId)
            }
            val _tmpMetaData: String?
            if (_cursor.isNull(_cursorIndexOfMetaData)) {
              _tmpMetaData = null
            } else {
              _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData)
            }
            val _tmpCloudId: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfCloudId)
            // Any non-zero integer counts as true: 1 or 2 gives true, and 0 gives false.
            _tmpCloudId = _tmp != 0
            // The constructor takes the ten values in the same order as the adapters' column
            // lists.
            _result = Archive(_tmpId,_tmpMd5,_tmpEmuCore,_tmpFbnName,_tmpEmuId,_tmpGameId,_tmpSaveName,_tmpSlotId,_tmpMetaData,_tmpCloudId)
          } else {
            // No matching row gives null rather than an exception.
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed even when mapping the row throws.
          _cursor.close()
        }
      }

      // Returns the pooled statement once the callable is garbage-collected, because the query can
      // still run after this method has suspended.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Loads every archive row into memory as one list; an empty table gives an empty list.
   */
  public override suspend fun getAllArchives(): List<Archive> {
    val _sql: String = "SELECT * FROM archive"
    // There are no arguments to bind, so the query has zero slots.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Archive>>
        {
      public override fun call(): List<Archive> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMd5: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "md5")
          val _cursorIndexOfEmuCore: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emuCore")
          val _cursorIndexOfFbnName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fbnName")
          val _cursorIndexOfEmuId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "emuId")
          val _cursorIndexOfGameId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId")
          val _cursorIndexOfSaveName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName")
          val _cursorIndexOfSlotId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId")
          val _cursorIndexOfMetaData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData")
          val _cursorIndexOfCloudId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId")
          // Presized to the cursor's row count so the list does not grow while it fills.
          val _result: MutableList<Archive> = ArrayList<Archive>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            val _item: Archive
            val _tmpId: Int?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId)
            }
            val _tmpMd5: String
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5)
            val _tmpEmuCore: String?
            if (_cursor.isNull(_cursorIndexOfEmuCore)) {
              _tmpEmuCore = null
            } else {
              _tmpEmuCore = _cursor.getString(_cursorIndexOfEmuCore)
            }
            val _tmpFbnName: String?
            if (_cursor.isNull(_cursorIndexOfFbnName)) {
              _tmpFbnName = null
            } else {
              _tmpFbnName = _cursor.getString(_cursorIndexOfFbnName)
            }
            val _tmpEmuId: Int
            _tmpEmuId = _cursor.getInt(_cursorIndexOfEmuId)
            val _tmpGameId: Int
            _tmpGameId = _cursor.getInt(_cursorIndexOfGameId)
            val _tmpSaveName: String?
            if (_cursor.isNull(_cursorIndexOfSaveName)) {
              _tmpSaveName = null
            } else {
              _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName)
            }
            val _tmpSlotId: Int?
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null
            } else {
              _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId)
            }
            val _tmpMetaData: String?
            if (_cursor.isNull(_cursorIndexOfMetaData)) {
              _tmpMetaData = null
            } else {
              _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData)
            }
            val _tmpCloudId: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfCloudId)
            _tmpCloudId = _tmp != 0
            _item = Archive(_tmpId,_tmpMd5,_tmpEmuCore,_tmpFbnName,_tmpEmuId,_tmpGameId,_tmpSaveName,_tmpSlotId,_tmpMetaData,_tmpCloudId)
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
}
