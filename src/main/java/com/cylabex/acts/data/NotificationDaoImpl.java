/*
 * Maps Notification objects to and from the Notification table through Room. A prepared insert
 * adapter binds each field into one INSERT, and getAll reads up to 100 rows back into new
 * Notification objects by column name. Both database methods refuse to run on the main thread, so
 * callers must use a background thread. The insert runs inside its own transaction. The query
 * holds a pooled statement and a cursor, and both are freed in a finally block.
 */
package com.cylabex.acts.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class NotificationDaoImpl implements NotificationDao {
  /**
   * Database through which every transaction and query here runs; it is also handed to the
   * insertion adapter.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a notificationId of 0 as NULL, so an object with the default id lets
        // SQLite assign the key when that column is an integer primary key; OR ABORT makes a
        // conflicting row fail the statement with an exception.
        return "INSERT OR ABORT INTO `Notification` (`notificationId`,`type`,`post_title`,`post_msg`,`link`,`module_name`,`mod_item_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Placeholders are 1-based and follow the column list order; nullable strings go through
        // bindNull because bindString does not take null.
        stmt.bindLong(1, value.getNotificationId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getPostTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPostTitle());
        }
        if (value.getPostMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPostMsg());
        }
        if (value.getLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLink());
        }
        if (value.getModuleName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModuleName());
        }
        if (value.getModItemId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModItemId());
        }
      }
    };
  }

  @Override
  public void insert(final Notification notification) {
    __db.assertNotMainThread();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Notification> getAll() {
    // There is no ORDER BY, so SQLite decides which 100 rows come back and in what order; the
    // lowercase table name still matches because SQLite table names ignore case.
    final String _sql = "SELECT * FROM notification LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    // The false and null arguments mean the cursor is not copied into memory and no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name once, before the loop; a missing column throws here rather
      // than letting the loop read the wrong field.
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPostTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "post_title");
      final int _cursorIndexOfPostMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "post_msg");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfModItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "mod_item_id");
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        final int _tmpNotificationId;
        _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        _item.setNotificationId(_tmpNotificationId);
        final String _tmpType;
        // A text column holding SQL NULL comes back as a null String, matching the nulls bound on
        // insert.
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpPostTitle;
        _tmpPostTitle = _cursor.getString(_cursorIndexOfPostTitle);
        _item.setPostTitle(_tmpPostTitle);
        final String _tmpPostMsg;
        _tmpPostMsg = _cursor.getString(_cursorIndexOfPostMsg);
        _item.setPostMsg(_tmpPostMsg);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        final String _tmpModuleName;
        _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        _item.setModuleName(_tmpModuleName);
        final String _tmpModItemId;
        _tmpModItemId = _cursor.getString(_cursorIndexOfModItemId);
        _item.setModItemId(_tmpModItemId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing returns the statement to Room's shared pool, so it must not be touched after
      // this point.
      _cursor.close();
      _statement.release();
    }
  }
}
