/*
 * Concrete Room database for ReminderDatabase, working on the single table `bzzz`. Room calls
 * createOpenHelper and createInvalidationTracker while setting the database up. The first builds
 * the SQLite helper through the configuration's own factory around a RoomOpenHelper callback; the
 * second registers `bzzz` for change tracking. clearAllTables empties that table and then compacts
 * the file, and reminderDao hands out one ReminderStore per database instance.
 */
package com.cytatro.core.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.ReminderStore;
import app.datetime.OpenHelperDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ReminderDatabase_Impl extends ReminderDatabase {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Volatile so that the unlocked first read in reminderDao sees a fully constructed ReminderStore
   * once another thread has published it.
   */
  public volatile ReminderStore reminderDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no shadow tables and no views, so `bzzz` is the only table whose
    // changes are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bzzz");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new OpenHelperDelegate(this, 30, 1), "2dfaffe0494548b9dc0411bddddb6830", "6d9fde1b687556b53b51e68287bb34c0");

    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _openCallback, false, false);
    // The configuration's factory builds the helper, so whoever built the configuration chooses
    // the SQLite backend.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bzzz`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended so the checkpoint can move the deleted pages from the
      // write-ahead log into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _daoClassMap = new HashMap<Class<?>, List<Class<?>>>();
    // ReminderStore is registered with an empty list: it needs no type converters.
    _daoClassMap.put(ReminderStore.class, Collections.emptyList());
    return _daoClassMap;
  }

  @Override
  public final ReminderStore reminderDao() {
    // Double-checked locking: the first caller creates the store under the lock, and later calls
    // return the cached one without locking.
    if (reminderDao != null) {
      return reminderDao;
    } else {
      synchronized(this) {
        if(reminderDao == null) {
          reminderDao = new ReminderStore(this);
        }
        return reminderDao;
      }
    }
  }
}
