/*
 * Keeps a per-user SQLite database named "personal" that stores bookmarks and notes for act
 * sections in tbl_section_extra, plus a downloads table. Rows are matched by section title and act
 * code. Bookmark and note edits set sync to "0", markSynced sets it to "1", and
 * getUnsyncedSections returns the rows still at "0". Stored rows are joined with act data from a
 * separate database, either attached as Main_DB or queried through ActDatabaseHelper, to build
 * Section and BookmarkNote objects. addBookmark and saveNote create tbl_section_extra when it is
 * missing, and onUpgrade adds missing tables and columns.
 */
package com.cylabex.acts.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cylabex.acts.AppController;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Category;
import com.cylabex.acts.data.Section;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * As a SQLiteOpenHelper, the database is opened on the first getReadableDatabase or
 * getWritableDatabase call, and onCreate or onUpgrade runs then, based on the version passed in.
 */
public class PersonalDbHelper extends SQLiteOpenHelper {

    /**
     * These names are read once, when the class initialises, to build createTableSql, so assigning
     * them later would not change that statement.
     */
    private static String downloadTableName = "tbl_downloads";
    private static String modItemIdColumn = "mod_item_id";
    private static String urlColumn = "url";
    private static String localPathColumn = "local_path";

    /**
     * Downloads table: an autoincrement id plus item id, url and local path, all stored as text;
     * used by onCreate and onUpgrade.
     */
    private static final String createTableSql =
            "CREATE TABLE " + downloadTableName + "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + modItemIdColumn + " TEXT," + urlColumn + " TEXT," + localPathColumn + " TEXT)";

    public PersonalDbHelper(Context context, int dbVersion) {
        // The version given here decides whether onCreate or onUpgrade runs when the file is first
        // opened.
        super(context, "personal", null, dbVersion);
    }

    /**
     * Always inspects tbl_section_extra. It reads only the column names of a SELECT * cursor, so
     * it works on an empty table; getColumnIndex returns -1 when the column is absent.
     */
    private boolean hasColumn(SQLiteDatabase db, String columnName) {
        boolean isExist = false;
        String table;

        table = "tbl_section_extra";
        Cursor cursor = db.rawQuery("SELECT * FROM " + table, null);

        if (cursor.getColumnIndex(columnName) != -1) {
            isExist = true;
        }

        return isExist;
    }

    /**
     * Counts matching entries in sqlite_master; a null name, a null database or a closed database
     * gives false without querying.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
        if (!cursor.moveToFirst()) {
            return false;
        }
        int count = cursor.getInt(0);
        return count > 0;
    }

    /**
     * Returns the bookmarked sections, ordered by section_id, by joining personal rows to the ACT
     * table of mainDb on title and act code. The join needs mainDb attached to this connection
     * under the alias Main_DB.
     */
    Category getBookmarkedSections(SQLiteDatabase mainDb) {

        Category category = new Category();
        List<Section> sections = new ArrayList<>();

        SQLiteDatabase personalDb = this.getReadableDatabase();

        boolean isActDbAttached = false;
        // Attaching an alias that is already in use fails in SQLite, so the current attachments
        // are checked first and the attach runs once per connection.
        for (Pair<String, String> attachedDb : personalDb.getAttachedDbs()) {
            if (attachedDb.first.equals("Main_DB")) isActDbAttached = true;
        }

        if (!isActDbAttached) {
            personalDb.execSQL("ATTACH DATABASE '" + mainDb.getPath() + "' AS Main_DB");
        }

        Cursor cursor = personalDb.rawQuery(" SELECT Main_DB.ACT.ID,Main_DB.ACT.TITLE,Main_DB.ACT.SUMMERY,Main_DB.ACT.SECTION_CODE,Main_DB.ACT.ID,tbl_section_extra.bookmark,tbl_section_extra.note,tbl_section_extra.section_id,Main_DB.ACT.CHAPTER_NO,Main_DB.ACT.CHAPTER_TITLE FROM tbl_section_extra INNER JOIN Main_DB.ACT\n" +
                "      ON tbl_section_extra.section_title = Main_DB.ACT.TITLE AND bookmark=1 AND tbl_section_extra.act_id=Main_DB.ACT.SECTION_CODE  ORDER BY tbl_section_extra.section_id ASC", null);

        // On an empty result, moveToFirst leaves the cursor after the last row, the loop is
        // skipped and the category gets an empty list.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            // Column 0 is ACT.ID and column 3 is SECTION_CODE; both are parsed with
            // Integer.parseInt, so a null or non-numeric value throws, and nothing here catches
            // it.
            String id = cursor.getString(0);
            String actId = cursor.getString(3);

            String title = cursor.getString(1);
            String summary = cursor.getString(2);
            int bookmarked = cursor.getInt(cursor.getColumnIndex("bookmark"));
            String note = cursor.getString(cursor.getColumnIndex("note"));
            String chapterNo = cursor.getString(cursor.getColumnIndex("CHAPTER_NO"));
            String chapterName = cursor.getString(cursor.getColumnIndex("CHAPTER_TITLE"));


            // Apostrophes are stored as "@#" and restored here, so "Owner@#s duty" becomes
            // "Owner's duty".
            if (title != null) title = title.replace("@#", "'");
            if (summary != null) summary = summary.replace("@#", "'");

            Section section = new Section();

            section.setId(Integer.parseInt(id));
            section.setTitle(title);
            section.setSummary(summary);
            section.setSectionCode(Integer.parseInt(actId));
            section.setBookmarked(bookmarked == 1);
            section.setNote(note);
            section.setChapterNo(chapterNo);
            section.setChapterName(chapterName);

            sections.add(section);

            cursor.moveToNext();
        }

        category.setSections(sections);

        cursor.close();

        return category;
    }

    /**
     * Collects the rows whose sync is "0", meaning bookmark or note changes made since markSynced
     * last ran. If anything throws, it is sent to Crashlytics and the rows read so far are
     * returned.
     */
    public List<Section> getUnsyncedSections() {
        List<Section> sections = new ArrayList<>();

        try {
            AppPreferences pref = new AppPreferences(AppController.getInstance());

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor =
                    db.query("tbl_section_extra",
                            new String[]{"id", "section_id", "section_title",
                                    "note", "bookmark", "time",
                                    "act_id", "chapter"},
                            "sync = ?",
                            new String[]{"0"},
                            null, null, null);

            while (cursor.moveToNext()) {
                Section section = new Section();

                // getInt reads a null id as 0, so one such row does not end the list.
                int sectionId = cursor.getInt(cursor.getColumnIndex("section_id"));
                String title = cursor.getString(cursor.getColumnIndex("section_title"));
                // A bookmark cleared to NULL reads as 0 here and becomes false.
                String bookMarkStatus = String.valueOf(cursor.getInt(cursor.getColumnIndex("bookmark")));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                // The time text is in the dd-MM-yyyy-hh-mm-ss form written by the save methods.
                String timeModified = cursor.getString(cursor.getColumnIndex("time"));
                int actId = cursor.getInt(cursor.getColumnIndex("act_id"));
                String chapterNo = cursor.getString(cursor.getColumnIndex("chapter"));

                section.setId(sectionId);
                section.setTitle(title);
                section.setBookmarked(bookMarkStatus.equals("1"));
                section.setNote(note);
                section.setTimeModified(timeModified);
                section.setSectionCode(actId);
                section.setChapterNo(chapterNo);

                sections.add(section);
            }

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        return sections;
    }

    /**
     * Expects a cursor already on its first row, as querySection leaves it; an empty cursor gives
     * null.
     */
    String getNote(Cursor cursor) {
        if (cursor.getCount() == 0) return null;
        return cursor.getString(cursor.getColumnIndex("note"));
    }

    /**
     * Reads the bookmark value at the cursor's current row. A null or empty cursor, a null
     * bookmark or any exception gives false. The debug log for a marked row also reads
     * section_title, so the cursor must contain that column.
     */
    public boolean isBookmarked(Cursor c) {
        int mark = 0;
        try {
            if (c != null && c.getCount() != 0)
                mark = c.getInt(c.getColumnIndex("bookmark"));
            Log.d("PersonalDBHelper", "bookmark status");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        if (mark == 1)
            Log.d("PersonalDBHelper", "BookmarkTest:getSectionList: " + c.getString(c.getColumnIndex("section_title")) + " is bookmarked");
        return mark == 1;
    }

    /**
     * Returns a cursor on the first matching row, or null when db is null or the query throws.
     * When chapter-wise data is available the chapter must match as well. Title and chapter are
     * bound through String.valueOf, so a null becomes the text "null".
     */
    public Cursor querySection(String title, int actCode, String chapter, SQLiteDatabase db) {
        Cursor cursor = null;
        if (db != null) {
            try {
                // A closed handle passed in is replaced by this helper's writable database.
                if (!db.isOpen()) db = this.getWritableDatabase();

                cursor = Utility.isChapterwiseAvailable() ? db.rawQuery("SELECT * FROM tbl_section_extra WHERE section_title = ?" +
                        " AND chapter = ?" +
                        " AND act_id=" + actCode, new String[]{String.valueOf(title), String.valueOf(chapter)}) :
                        db.rawQuery("SELECT * FROM tbl_section_extra WHERE section_title = ?" +
                                " AND act_id=" + actCode, new String[]{String.valueOf(title)});
                cursor.moveToFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cursor;
    }

    /**
     * Sets bookmark to NULL and marks the row for sync, but keeps the row so any note on it
     * remains. It returns true only when exactly one row matched; zero or several matches give
     * false.
     */
    protected boolean clearBookmark(Section section) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("bookmark", (String) null);
        cv.put("sync", "0");

        int result = db.update("tbl_section_extra", cv, "section_title=? AND act_id =?", new String[]{section.getTitle(), String.valueOf(section.getSectionCode())});

        return result == 1;
    }

    /**
     * Sets sync to "1" for each section by title and act code. Each update runs on its own, so an
     * exception partway leaves the earlier rows marked.
     */
    public void markSynced(List<Section> sections) {
        SQLiteDatabase personalDb = this.getReadableDatabase();

        try {
            AppPreferences pref = new AppPreferences(AppController.getInstance());
            for (Section section : sections) {
                ContentValues cv = new ContentValues();
                cv.put("sync", "1");

                personalDb.update("tbl_section_extra", cv, "section_title = ? AND "
                        + "act_id =? ", new String[]{section.getTitle(), String.valueOf(section.getSectionCode())});
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Upserts each section: it updates by title and act code and inserts only when nothing
     * matched. It returns how many sections were written. The sync column is never set here, so
     * inserted rows keep a NULL sync and updated rows keep their sync value.
     */
    public int saveSections(List<Section> sections) {

        int result = 0;

        try {

            AppPreferences pref = new AppPreferences(AppController.getInstance());
            SQLiteDatabase db = getWritableDatabase();

            if (db.isOpen()) {
                for (Section section : sections) {

                    ContentValues values = new ContentValues();
                    values.put("section_id", section.getId());
                    values.put("section_title", section.getTitle());
                    values.put("act_id", section.getSectionCode());
                    // The "1" or "0" text goes into an INTEGER column, and SQLite's column
                    // affinity stores it as a number.
                    values.put("bookmark", section.isMarked() ? "1" : "0");

                    String note = section.getNote();

                    // An empty note is stored as NULL, so getAllNotes, which filters on note IS
                    // NOT NULL, skips it.
                    if (note != null && !note.equals("")) values.put("note", note);
                    else values.put("note", (String) null);

                    values.put("chapter", section.getChapterNo());
                    values.put("time", new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss").format(new Date()));

                    int rowsUpdated = db.update("tbl_section_extra", values,
                            "section_title=? AND "
                                    + "act_id=?",
                            new String[]{section.getTitle(), String.valueOf(section.getSectionCode())});

                    // No existing row was updated, so insert a new one
                    if (rowsUpdated == 0) {
                        // insert returns -1 on failure, so only a positive row id counts as saved.
                        long _id = db.insert("tbl_section_extra", null, values);
                        if (_id > 0) {
                            result += 1;
                        }
                    } else {
                        // An update counts once even when it changed several rows.
                        result += 1;
                    }

                    Log.d("PersonalDBHelper", "updateDB: BookmarkTest:" + section.getTitle() + " is inserted");
                }
            } else {
                Log.d("PersonalDBHelper", "updateDB: db closed");
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        return result;
    }


    /**
     * Bookmarks a section only when querySection finds no marked row; if the section is already
     * marked, result stays false. When the table is missing it is created and the method calls
     * itself once, and that call's result is not used, so the outer call returns false.
     */
    public boolean addBookmark(Section section) {
        boolean result = false;
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            if (tableExists(db, "tbl_section_extra")) {
                Cursor c = querySection(section.getTitle(), section.getSectionCode(), section.getChapterNo(), db);

                boolean alreadyMarked = isBookmarked(c);
                if (!alreadyMarked) {
                    long res, id;
                    ContentValues cv = new ContentValues();
                    cv.put("section_title", section.getTitle());
                    cv.put("bookmark", 1);
                    cv.put("act_id", String.valueOf(section.getSectionCode()));
                    cv.put("sync", "0");
                    cv.put("section_id", section.getId());
                    cv.put("chapter", section.getChapterNo());
                    cv.put("time", new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss").format(new Date()));
                    // Queries again with the same criteria to choose between inserting a new row
                    // and updating an existing one.
                    Cursor cursor = (querySection(section.getTitle(), section.getSectionCode(), section.getChapterNo(), db));

                    // With no matching row, a full row is inserted with bookmark 1 and sync "0".
                    if (cursor.getCount() == 0) {
                        id = db.insert("tbl_section_extra", null, cv);
                        res = id;
                        Log.d("PersonalDBHelper", "addBookMark: ");
                    } else if (cursor.getString(cursor.getColumnIndex("bookmark")) != null &&
                            cursor.getString(cursor.getColumnIndex("bookmark")).equals(1)) {
                        res = 1;
                        Log.d("PersonalDBHelper", "addBookMark: ");
                    } else {
                        // An existing row, for example one that holds only a note, is updated in
                        // place; cv has no note key, so the note is kept.
                        res = db.update("tbl_section_extra", cv, "section_title =? AND act_id =?",
                                new String[]{String.valueOf(section.getTitle()), String.valueOf(section.getSectionCode())});
                    }
                    // insert gives -1 on failure, while update returns a row count, so an update
                    // that matched nothing still counts as success here.
                    result = res != -1;
                }
            } else {
                db.execSQL("CREATE TABLE tbl_section_extra(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ",section_id TEXT" +
                        ", section_title TEXT" +
                        ",bookmark INTEGER,note TEXT,time TEXT,act_id TEXT,sync TEXT,chapter TEXT)");
                addBookmark(section);
            }
        } catch (SQLException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Upserts the section's note, creating tbl_section_extra first if needed. cv has no bookmark
     * key, so an existing bookmark is kept. Unlike saveSections, an empty note is stored as given
     * rather than as NULL.
     */
    boolean saveNote(Section section) {
        boolean result = false;
        SQLiteDatabase db;
        try {
            db = this.getWritableDatabase();
            boolean tableExists = tableExists(db, "tbl_section_extra");

            if (!tableExists) {
                db.execSQL("CREATE TABLE tbl_section_extra(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ",section_id TEXT" +
                        ", section_title TEXT" +
                        ",bookmark INTEGER,note TEXT,time TEXT,act_id TEXT,sync TEXT,chapter TEXT)");
            }
            ContentValues cv = new ContentValues();
            cv.put("section_title", section.getTitle());
            cv.put("note", section.getNote());
            cv.put("act_id", String.valueOf(section.getSectionCode()));
            cv.put("sync", "0");
            cv.put("section_id", section.getId());
            cv.put("chapter", section.getChapterNo());
            cv.put("time", new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss").format(new Date()));

            long res;
            // querySection matches on chapter only when chapter-wise data is available, but both
            // update branches match on title and act code alone.
            Cursor cursor = querySection(section.getTitle(), section.getSectionCode(), section.getChapterNo(), db);
            if (cursor.getCount() == 0) {
                res = db.insert("tbl_section_extra", null, cv);
            } else if (cursor.getString(cursor.getColumnIndex("note")) == null) {
                res = db.update("tbl_section_extra", cv, "section_title =? AND act_id =?",
                        new String[]{String.valueOf(section.getTitle()), String.valueOf(section.getSectionCode())});
            } else {
                res = db.update("tbl_section_extra", cv, "section_title =? AND act_id =?",
                        new String[]{String.valueOf(section.getTitle()), String.valueOf(section.getSectionCode())});
            }
            result = res != -100;
        } catch (SQLException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

        return result;
    }


    /**
     * Sets the note to NULL and marks the row for sync, which removes it from getAllNotes. It
     * returns true only when exactly one row matched.
     */
    protected boolean clearNote(String title, String actId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("note", (String) null);
        cv.put("sync", "0");

        int result = db.update("tbl_section_extra", cv, "section_title=? AND act_id=?", new String[]{title, actId});

        return result == 1;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE tbl_section_extra(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ",section_id TEXT" +
                    ", section_title TEXT" +
                    ",bookmark INTEGER,note TEXT,time TEXT,act_id TEXT,sync TEXT,chapter TEXT)");
            db.execSQL(createTableSql);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {

            if (!tableExists(db, "tbl_section_extra"))
                db.execSQL("CREATE TABLE tbl_section_extra(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ",section_id TEXT" +
                        ", section_title TEXT" +
                        ",bookmark INTEGER,note TEXT,time TEXT,act_id TEXT,sync TEXT,chapter TEXT)");

            if (!tableExists(db, downloadTableName)) db.execSQL(createTableSql);

            // Adds section_id and chapter to tables created without them; a table created above
            // already has both columns, so these steps are skipped.
            if (!hasColumn(db, "section_id")) {
                Log.d("PersonalDBHelper", "onUpgrade: ");
                db.execSQL("ALTER TABLE tbl_section_extra ADD COLUMN section_id TEXT");
            }
            if (!hasColumn(db, "chapter")) {
                Log.d("PersonalDBHelper", "onUpgrade: ");
                db.execSQL("ALTER TABLE tbl_section_extra ADD COLUMN chapter TEXT");
            }

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * Looks up the row by section_id and fills the result only when exactly one row matches;
     * otherwise an empty BookmarkNote is returned. A missing table also gives an empty one.
     */
    public BookmarkNote getSectionNote(Section section) {
        BookmarkNote bookmarkNote = new BookmarkNote();
        SQLiteDatabase db = this.getWritableDatabase();

        if (tableExists(db, "tbl_section_extra")) {
            // The id is an int from Section and is concatenated into the SQL directly.
            Cursor cursor = db.rawQuery("SELECT * FROM tbl_section_extra WHERE section_id=" + section.getId(), null);
            cursor.moveToFirst();

            int x = cursor.getCount();

            if (x == 1) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String title = cursor.getString(cursor.getColumnIndex("section_title"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String actId = cursor.getString(cursor.getColumnIndex("act_id"));

                // Restore apostrophes encoded as @#
                if (title != null) {
                    title = title.replace("@#", "'");
                }
                bookmarkNote.setId(id);
                bookmarkNote.setTitle(title);
                bookmarkNote.setNote(note);
                bookmarkNote.setSection(section);
                bookmarkNote.setActId(actId);
            }
        }
        return bookmarkNote;
    }


    /**
     * Builds a BookmarkNote for every row with a non-null note. Each row is looked up in the act
     * data by its decoded title and act id, and rows with no matching act are left out.
     */
    public ArrayList<BookmarkNote> getAllNotes(ActDatabaseHelper actDbHelper) {
        ArrayList<BookmarkNote> result = new ArrayList<>();

        BookmarkNote bookmarkNote;
        SQLiteDatabase db = this.getWritableDatabase();

        String id, title, note, actId;
        if (tableExists(db, "tbl_section_extra")) {
            // The columns are read by position: title 0, note 1, act_id 3. The bookmark and
            // section_title columns are selected because isBookmarked reads them from this cursor.
            Cursor cursor = db.rawQuery("SELECT section_title,note,bookmark,act_id,id FROM tbl_section_extra WHERE note IS NOT NULL", null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                id = cursor.getString(cursor.getColumnIndex("id"));
                title = cursor.getString(0);
                note = cursor.getString(1);
                actId = cursor.getString(3);

                if (title != null) {
                    title = title.replace("@#", "'");
                }

                Log.d("PersonalDBHelper", "getAllNotes: " + title);
                Cursor actCursor = actDbHelper.findActsByTitle(title, actId);

                // Columns 0, 2 and 3 are read without moving actCursor, so this relies on
                // findActsByTitle returning it already on its first row.
                if (actCursor.getCount() > 0) {
                    Section section = new Section();
                    section.setId(actCursor.getInt(0));
                    section.setTitle(title);
                    section.setNote(note);
                    // actId is parsed with Integer.parseInt, so a non-numeric act_id throws, and
                    // nothing in this method catches it.
                    section.setSectionCode(Integer.parseInt(actId));
                    section.setSummary(actCursor.getString(2).replace("@#", "'"));
                    section.setDescription(actCursor.getString(3).replace("@#", "'"));
                    // Reads the bookmark from the current row of the notes cursor, not from
                    // actCursor.
                    boolean isBookmarked = isBookmarked(cursor);
                    section.setBookmarked(isBookmarked);
                    section.setChapterNo(actCursor.getString(actCursor.getColumnIndex("CHAPTER_NO")));
                    section.setChapterName(actCursor.getString(actCursor.getColumnIndex("CHAPTER_TITLE")));

                    bookmarkNote = new BookmarkNote();
                    bookmarkNote.setId(id);
                    bookmarkNote.setTitle(title);
                    bookmarkNote.setNote(note);
                    bookmarkNote.setSection(section);
                    bookmarkNote.setActId(actId);

                    result.add(bookmarkNote);
                }
                cursor.moveToNext();
            }
        }

        return result;
    }
}
