/*
 * Bundles the arguments of SQLiteDatabase query, update and delete calls. Its fields are
 * package-private, so DownloadsDbHelper reads them directly; values is set apart from the
 * constructor, only for updates.
 */
package com.cylabex.acts.data.local.db;

import android.content.ContentValues;

public class QueryParams {

    String[] columns;
    String selection;
    String[] selectionArgs;
    String groupBy;
    String having;
    String orderBy;
    ContentValues values;

    public QueryParams(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
    }

}
