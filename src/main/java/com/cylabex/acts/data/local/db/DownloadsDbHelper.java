/*
 * Owns the SQLite database file that holds the downloads table and offers generic insert, update,
 * delete and query calls, each driven by a QueryParams. One helper per process is kept in a static
 * field, built with the first context given. An upgrade drops the table and recreates it, so
 * stored downloads are lost when the version rises.
 */
package com.cylabex.acts.data.local.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadsDbHelper extends SQLiteOpenHelper {

	private static String databaseName = "students";
	private static int databaseVersion = 2;
	private static DownloadsDbHelper instance = null;
	
	private DownloadsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

	}

	public static DownloadsDbHelper getInstance(Context context){
		
		if (instance == null){
			instance = new DownloadsDbHelper(context, databaseName, null, databaseVersion);
		}
			
		return instance;	
	}
	
	/**
	 * Returns the number of rows removed; a null selection would remove every row.
	 */
	public int deleteRows(String TABLE, QueryParams query) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		
		int affectedRows = sqLiteDatabase.delete(TABLE, query.selection, query.selectionArgs);
				
		return affectedRows;
		
	}
	
	/**
	 * Ignores the conflict, then falls back to an update of the rows the query selects with the
	 * same values, inside the same transaction, and returns its row count. Exceptions are
	 * swallowed and leave the transaction rolled back.
	 */
	public long insertRow(String TABLE, ContentValues values, QueryParams query) {
		
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		
		long _id = -1;
		
		try{
			
			// CONFLICT_IGNORE makes an insert that breaks the unique local_path return -1 rather
			// than throw.
			_id = sqLiteDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
			if (_id == -1){
				query.values = values;
				// update returns a row count, so an existing download gives 1 rather than its row
				// id, and 0 when no row matched.
				_id = updateRows(TABLE, query);
		
			}

			sqLiteDatabase.setTransactionSuccessful();
					
		}catch(Exception e){
			
			e.printStackTrace();
			
		}finally{
			sqLiteDatabase.endTransaction();
		}

		return _id;
	}

	/**
	 * The cursor is returned open and belongs to the caller.
	 */
	public Cursor queryRows(String TABLE, QueryParams query){
		
		SQLiteDatabase sqLiteDatabase = getReadableDatabase(); 
		return sqLiteDatabase.query(TABLE, query.columns, query.selection, query.selectionArgs, query.groupBy, query.having, query.orderBy);

	}

	/**
	 * Writes query.values into the rows the selection picks, so values must be set first, as
	 * insertRow does.
	 */
	public long updateRows(String TABLE, QueryParams query){

		SQLiteDatabase sqLiteDatabase = getWritableDatabase();

		long affectedRows = sqLiteDatabase.update(TABLE, query.values,query.selection, query.selectionArgs);

		return affectedRows;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL(DownloadsTable.DOWNLOADS_TABLE_SQL);

	}

	/**
	 * Every upgrade drops the table and builds it empty again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		db.execSQL(DownloadsTable.dropTableSql);

		onCreate(db);
	}

}
