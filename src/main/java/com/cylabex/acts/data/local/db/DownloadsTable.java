/*
 * Defines the downloads table and converts between DownloadItem objects and its rows.
 * toContentValues builds a row to insert, localPathQuery selects one download by its path for
 * update or delete, and listQuery with fromCursor reads the whole list back. The column names are
 * shared constants, so the schema, the queries and the cursor reads use the same names.
 */
package com.cylabex.acts.data.local.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.cylabex.acts.data.DownloadItem;

import java.util.ArrayList;

public class DownloadsTable {

    public static final String DOWNLOADS_TABLE = "downloads";

    public static final String MOD_ID = "mod_item_id";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String LOCAL_PATH = "local_path";
    public static final String EXTENSION = "extension";
    public static final String DATE = "date";

    /**
     * A local path is stored once, so an insert of a stored download conflicts on it.
     */
    public static final String DOWNLOADS_TABLE_SQL = "CREATE TABLE " + DOWNLOADS_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            MOD_ID + " TEXT," +
            TITLE + " TEXT," +
            URL + " TEXT," +
            LOCAL_PATH + " TEXT UNIQUE," +
            EXTENSION + " TEXT," +
            DATE + " DATE)";

    /**
     * Run by the helper's upgrade before it recreates the table.
     */
    public static String dropTableSql = "DROP TABLE IF EXISTS " + DOWNLOADS_TABLE;

    /**
     * The path is bound as a selection argument, so it needs no escaping; null columns mean all
     * columns.
     */
    public static QueryParams localPathQuery(DownloadItem downloadItem){
        QueryParams params;
        String selection = LOCAL_PATH + "=?";
        String[] selectionArgs = {downloadItem.getLocalPath()};
        params = new QueryParams(null, selection, selectionArgs, null , null, null);

        return params;
    }

    /**
     * Orders by _id descending, so the most recent insert comes first.
     */
    public static QueryParams listQuery(){
        QueryParams params;
        String columns[] = {MOD_ID, TITLE, URL, LOCAL_PATH, EXTENSION, DATE};
        params = new QueryParams(columns , null , null, null, null, "_id desc");

        return params;
    }


    public static ContentValues toContentValues(DownloadItem downloadItem){
        ContentValues values = new ContentValues();
        values.put(MOD_ID, downloadItem.getId());
        values.put(TITLE, downloadItem.getTitle());
        values.put(URL, downloadItem.getUrl());
        values.put(LOCAL_PATH, downloadItem.getLocalPath());
        values.put(EXTENSION, downloadItem.getExtension());
        values.put(DATE, downloadItem.getDate());

        return values;
    }

    /**
     * Reads from the cursor's current position to its end.
     */
    public static ArrayList<DownloadItem> fromCursor(Cursor cursor){

        ArrayList<DownloadItem> downloadableItems = new ArrayList<>();

        while (cursor.moveToNext()){
            DownloadItem downloadItem=new DownloadItem();
            // mod_item_id is stored as text and must parse as a number, since Long.parseLong
            // throws on anything else, null included.
            downloadItem.setId(Long.parseLong(cursor.getString(cursor.getColumnIndex(MOD_ID))));
            downloadItem.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            downloadItem.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
            downloadItem.setLocalPath(cursor.getString(cursor.getColumnIndex(LOCAL_PATH)));
            downloadItem.setExtension(cursor.getString(cursor.getColumnIndex(EXTENSION)));
            downloadItem.setDate(cursor.getString(cursor.getColumnIndex(DATE)));

            downloadItem.setCategory("Downloads");

            downloadableItems.add(downloadItem);
        }

        return downloadableItems;

    }

}
