/*
 * Room database for the single favorites table at schema version 1, stored in the file
 * ralralio_database. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates that table. Its onOpen hands the connection to the invalidation tracker, so observers
 * of favorites learn about changes. clearAllTables empties the table off the main thread, and
 * favoriteDao exposes one DAO bound to this database.
 */
package com.ralralio.shared.data.local

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.FavoriteDao
import daoimpl.FavoriteDao_Impl
import java.util.Collections

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class RalraLioDatabase_Impl : RalraLioDatabase() {
  /**
   * Built on the first favoriteDao call and reused after that, so every caller shares one DAO
   * instance.
   */
  private val _daoImpl: FavoriteDao_Impl by lazy {
    FavoriteDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves these statements harmless when the tables already exist; the
        // master-table row stores the identity hash that RoomOpenHelper checks on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`favoriteName` TEXT NOT NULL, PRIMARY KEY(`favoriteName`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5823fe423e879605e7e05a70e8ad3b2b')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `favorites`")
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Kept as the open database, without which the invalidation tracker counts it closed.
        mDatabase = db
        internalInitInvalidationTracker(db)
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Builds the expected table shape and compares it with what the file holds: one non-null
        // TEXT column favoriteName at primary-key position 1, with no foreign keys and no indices.
        val _columnsFavorites: HashMap<String, TableInfo.Column> = HashMap(1)
        _columnsFavorites.put("favoriteName", TableInfo.Column("favoriteName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavorites: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesFavorites: HashSet<TableInfo.Index> = HashSet(0)
        val _infoFavorites: TableInfo = TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites)
        val _existingFavorites: TableInfo = TableInfo.read(db, "favorites")
        if (!_infoFavorites.equals(_existingFavorites)) {
          // On a mismatch the result is invalid, and the message prints both the expected and the
          // found table info, so the difference can be read from the error.
          return RoomOpenHelper.ValidationResult(false, """
              |favorites(com.ralralio.shared.data.local.FavoriteEntity).
              | Expected:
              |""".trimMargin() + _infoFavorites + """
              |
              | Found:
              |""".trimMargin() + _existingFavorites)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "5823fe423e879605e7e05a70e8ad3b2b", "94a51f8962de2b86aa21039e2700a123")
    val _context: Context = config.context
    // Opens the file ralralio_database, the same name that DatabaseModule passes to
    // Room.databaseBuilder.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(_context).name("ralralio_database").callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // Only favorites is watched; there are no shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorites")
  }

  public override fun clearAllTables() {
    // Throws on the main thread, since the delete and the vacuum block on disk I/O.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Whether the delete commits or throws, finally ends the transaction and then checkpoints
      // the WAL, so the deletion reaches the main file.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `favorites`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM is skipped while an outer transaction is still open, because SQLite cannot vacuum
      // inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // FavoriteDao needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(FavoriteDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // There are no auto-migrations, so both the spec set and the migration list come back empty.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun favoriteDao(): FavoriteDao = _daoImpl
}
