/*
 * Implements FavoriteDao directly over a RoomDatabase. The constructor builds two adapters once;
 * they hold the SQL to insert and to delete by favoriteName. Each suspending write runs its
 * adapter inside a transaction through CoroutinesRoom.execute. The read is a flow that runs one
 * prepared query again whenever Room reports a change to the favorites table, and turns each row
 * into a FavoriteEntity.
 */
package daoimpl

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.ralralio.shared.data.local.FavoriteEntity
import dao.FavoriteDao
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class FavoriteDao_Impl(
  __db: RoomDatabase,
) : FavoriteDao {
  private val __db: RoomDatabase

  /**
   * Its statement is INSERT OR REPLACE, so a row with a conflicting key is replaced, not rejected.
   */
  private val __insertionAdapterOfFavoriteEntity: EntityInsertionAdapter<FavoriteEntity>

  private val __deletionAdapterOfFavoriteEntity: EntityDeletionOrUpdateAdapter<FavoriteEntity>
  init {
    this.__db = __db
    this.__insertionAdapterOfFavoriteEntity = object : EntityInsertionAdapter<FavoriteEntity>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `favorites` (`favoriteName`) VALUES (?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
        statement.bindString(1, entity.favoriteName)
      }
    }
    this.__deletionAdapterOfFavoriteEntity = object : EntityDeletionOrUpdateAdapter<FavoriteEntity>(__db) {
      // Deletion matches on favoriteName alone, so any row with that name is removed.
      protected override fun createQuery(): String = "DELETE FROM `favorites` WHERE `favoriteName` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
        statement.bindString(1, entity.favoriteName)
      }
    }
  }

  /**
   * The true flag marks the work as a transaction. endTransaction sits in finally, so an insert
   * that throws before setTransactionSuccessful is rolled back.
   */
  public override suspend fun insertFavorite(favorite: FavoriteEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFavoriteEntity.insert(favorite)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteFavorite(favorite: FavoriteEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handle binds the name and runs the DELETE; a name with no row changes nothing.
        __deletionAdapterOfFavoriteEntity.handle(favorite)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun getAllFavorites(): Flow<List<FavoriteEntity>> {
    val _sql: String = "SELECT * FROM favorites"
    // The query takes no arguments, hence 0. This one statement is reused each time the flow
    // queries again.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // false means the read runs without a transaction. Room watches the favorites table, and any
    // write to it makes call run again and emit a new list.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("favorites"), object : Callable<List<FavoriteEntity>> {
      public override fun call(): List<FavoriteEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfFavoriteName: Int = getColumnIndexOrThrow(_cursor, "favoriteName")
          // The cursor's row count sizes the list up front; e.g. three rows give a capacity of
          // three.
          val _result: MutableList<FavoriteEntity> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(FavoriteEntity(_cursor.getString(_cursorIndexOfFavoriteName)))
          }
          return _result
        } finally {
          // Closing in finally frees the cursor even when the column lookup throws.
          _cursor.close()
        }
      }

      // The statement is released only when this callable is finalized, because the flow may run
      // the query again until then.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * No type converters are used, so the list is empty.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
