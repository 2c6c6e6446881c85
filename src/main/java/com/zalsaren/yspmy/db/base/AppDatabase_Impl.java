/*
 * Implements the Room database. An open-helper callback creates the BInfo table and Room's master
 * table, which records a schema hash. After a migration, the callback checks the table's shape,
 * and it wires up the invalidation tracker when the database opens. clearAllTables empties the
 * table in a transaction and then compacts the file. getBInfoDao lazily creates one shared DAO
 * bound to this database. The version 5 passed to the delegate and the hash strings must stay
 * consistent with the schema that the CREATE statement describes.
 */
package com.zalsaren.yspmy.db.base;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import app.data.BInfoDao;
import app.data.BInfoDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that the unlocked null check in getBInfoDao sees a DAO fully published by another
   * thread.
   */
  private volatile BInfoDao _bInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the hash stored in the file with these strings on open, to detect a
    // schema that differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BInfo` (`bid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `iconUrl` TEXT, `herfUrl` TEXT, `methodType` INTEGER NOT NULL, `title` TEXT, `useState` INTEGER NOT NULL, `packageName` TEXT, `prefix` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash that later opens read back to confirm the on-disk
        // schema matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c3eda552dfcdeb874d8f12a3d32e2a93\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BInfo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and the callbacks run, so both can
        // use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected columns mirror the CREATE statement: bid is the only primary-key column
        // (position 1), and columns marked true are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsBInfo.put("bid", new TableInfo.Column("bid", "INTEGER", true, 1));
        _columnsBInfo.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsBInfo.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0));
        _columnsBInfo.put("herfUrl", new TableInfo.Column("herfUrl", "TEXT", false, 0));
        _columnsBInfo.put("methodType", new TableInfo.Column("methodType", "INTEGER", true, 0));
        _columnsBInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBInfo.put("useState", new TableInfo.Column("useState", "INTEGER", true, 0));
        _columnsBInfo.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsBInfo.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBInfo = new TableInfo("BInfo", _columnsBInfo, _foreignKeysBInfo, _indicesBInfo);
        final TableInfo _existingBInfo = TableInfo.read(_db, "BInfo");
        // Any difference in columns, foreign keys or indices stops the open with an exception that
        // prints the expected and found table shapes.
        if (! _infoBInfo.equals(_existingBInfo)) {
          throw new IllegalStateException("Migration didn't properly handle BInfo(com.zalsaren.yspmy.model.data.bean.BInfo).\n"
                  + " Expected:\n" + _infoBInfo + "\n"
                  + " Found:\n" + _existingBInfo);
        }
      }
    }, "c3eda552dfcdeb874d8f12a3d32e2a93", "7bf331e94d439f2a55d16f533a991d37");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // BInfo is the only observed table, so only writes to it notify registered observers.
    return new InvalidationTracker(this, "BInfo");
  }

  @Override
  public void clearAllTables() {
    // Calls on the main thread are rejected, because the delete and the vacuum block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even if the delete throws. The full checkpoint flushes the write-ahead log, and
      // VACUUM is skipped while an outer transaction is open, since SQLite cannot vacuum inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BInfoDao getBInfoDao() {
    // Double-checked locking: the first check skips the lock once the DAO exists, and the second,
    // inside the lock, stops two threads from each creating one.
    if (_bInfoDao != null) {
      return _bInfoDao;
    } else {
      synchronized(this) {
        if(_bInfoDao == null) {
          _bInfoDao = new BInfoDaoImpl(this);
        }
        return _bInfoDao;
      }
    }
  }
}
