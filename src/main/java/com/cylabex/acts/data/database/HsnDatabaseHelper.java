package com.cylabex.acts.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cylabex.acts.data.CodeItem;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

/**
 * Reads GST codes from the prepackaged asset database "hsn.db".
 */
public class HsnDatabaseHelper extends SQLiteAssetHelper {

    private SQLiteDatabase db;

    HsnDatabaseHelper(Context context, int databaseVersion) {
        super(context, "hsn.db", null, databaseVersion);
        // setForcedUpgrade(databaseVersion) runs on every construction, right after the superclass
        // is set up.
        setForcedUpgrade(databaseVersion);
    }

    public ArrayList<CodeItem> getGstData(String code){
        ArrayList<CodeItem> list=new ArrayList<>();
        Cursor cursor=null;
        try{
            openDatabase();
            // Columns are read by position: 1 is the rate (upper-cased), 2 the code and 3 the
            // description. The cursor is closed once read, or when reading a row fails.
            cursor=db.rawQuery("SELECT * FROM gst_data WHERE type=?",new String[]{code});
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                CodeItem item=new CodeItem();
                item.setCommodity(cursor.getString(3));
                item.setHsnCode(cursor.getString(2));
                item.setRate(cursor.getString(1).toUpperCase());
                list.add(item);
                cursor.moveToNext();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }finally {
            if(cursor!=null) cursor.close();
        }

        return list;
    }

    /**
     * Stores the database in the db field; returns false, and leaves db unchanged, if opening
     * fails.
     */
    public boolean openDatabase()
    {
        boolean result=false;
        try
        {
            db = this.getWritableDatabase();
            result=true;
        }
        catch(Exception ex)
        {
            FirebaseCrashlytics.getInstance().recordException(ex);
            result = false;
        }
        return result;
    }
}
