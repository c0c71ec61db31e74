/*
 * Builds and opens the notification SQLite database for Room. createOpenHelper supplies a
 * RoomOpenHelper whose delegate creates, drops and opens the single Notification table, and the
 * configured factory wraps that callback under the configured name. createInvalidationTracker
 * registers the same table so Room notices writes to it. clearAllTables empties it inside a
 * transaction, and notificationDao builds the DAO lazily, once.
 */
package com.cylabex.acts.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The Room implementation of NotificationDatabase, found by Room.databaseBuilder by its name. It
 * keeps one table, Notification, with the columns that NotificationDaoImpl writes and reads.
 */
public final class NotificationDatabase_Impl extends NotificationDatabase {
  /**
   * volatile, so the unsynchronized first null check in notificationDao sees a DAO that another
   * thread has fully published.
   */
  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The two "notification-1" arguments are the identity hash and legacy hash
    // that RoomOpenHelper compares with the hash stored in room_master_table when it opens an
    // existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `post_title` TEXT, `post_msg` TEXT, `link` TEXT, `module_name` TEXT, `mod_item_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'notification-1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database in RoomDatabase's mDatabase and starts the invalidation
        // tracker on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "notification-1", "notification-1");
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "Notification");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked locking: the outer check skips the lock once the DAO exists, and the inner
    // check stops two threads that both saw null from each building a NotificationDaoImpl.
    if (_notificationDao == null) {
      synchronized (this) {
        if (_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
      }
    }
    return _notificationDao;
  }
}
