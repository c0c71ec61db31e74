/*
 * Reads the sections and chapters of acts from an SQLite database bundled as an app asset, where
 * each act is selected by its section_code value in the ACT table. Each section read is combined
 * with its bookmark flag, and in some queries its note, from the user's own database through
 * PersonalDbHelper, matched on the decoded title, section code and chapter number. getSectionById
 * also attaches the next and previous sections of the same act so a caller can step through them.
 * A version number kept in SharedPreferences decides whether the constructor forces the asset copy
 * to be upgraded.
 */
package com.cylabex.acts.data.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cylabex.acts.data.Category;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.Utility;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

class ActDatabaseHelper extends SQLiteAssetHelper {


    ActDatabaseHelper(Context context, int databaseVersion, SharedPreferences prefs) {
        super(context, "act.mp4", null, databaseVersion);
        // The stored dbVersion defaults to 0 on first run, so setForcedUpgrade() runs on a fresh
        // install as well as whenever the version passed in changes.
        int oldVersion=prefs.getInt("dbVersion",0);
        if(oldVersion!=databaseVersion){
            setForcedUpgrade();
        }
        // The version is saved only after the comparison, so a later construction with the same
        // version skips the forced upgrade; commit() writes it before the constructor returns.
        SharedPreferences.Editor editor=prefs.edit();
        editor.putInt("dbVersion",databaseVersion);
        editor.commit();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // setForcedUpgrade() runs after the superclass upgrade handling, so it sees the upgraded
        // database state.
        setForcedUpgrade();
    }

    /**
     * A null name or a null or closed database returns false without running a query.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type=? AND name=?",
                new String[]{"table", tableName});
        // A COUNT(*) query gives one row, so this branch only guards against an empty cursor; a
        // count of 0 means the table is absent.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }


    /**
     * Both the title and the act code must match, and they are bound as parameters. When a row is
     * found, the cursor is returned positioned on it.
     */
    public Cursor findActsByTitle(String actName, String actCode){
        SQLiteDatabase dataBase = ActDatabaseHelper.this.getWritableDatabase();
        Cursor cursor =
                dataBase.rawQuery("SELECT * FROM ACT WHERE TITLE = ? AND SECTION_CODE=?", new String[]{actName, actCode});
        // When nothing matches, the cursor is closed before it is returned, so callers get a
        // closed cursor in that case.
        if (!cursor.moveToFirst()) {
            cursor.close();
        }
        return cursor;
    }

    /**
     * Builds one Section per ACT row of the given act, in the order the query returns them. If any
     * row throws, the rows read up to that point are returned and the failure is logged to
     * Crashlytics.
     */
    private List<Section> getSectionList(int actCode, PersonalDbHelper dbHelper){
        List<Section> sectionList = new ArrayList<>();
        SQLiteDatabase dataBase = ActDatabaseHelper.this.getWritableDatabase();
        SQLiteDatabase notes = dbHelper.getReadableDatabase();
        try {
            Cursor cursor = dataBase.rawQuery(
                    "SELECT id,title,summery,description,chapter_no,section_code,chapter_title FROM ACT WHERE section_code=" + actCode, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String id = cursor.getString(0);
                String title = cursor.getString(1);
                String summary = cursor.getString(2);
                String chapterNo = cursor.getString(4);
                String chapterName = cursor.getString(6);
                int sectionCode = cursor.getInt(5);

                // Stored text encodes ' as @# and " as *^
                title = title.replace("@#", "'");
                summary = summary.replace("@#", "'").replace("*^", "\"");

                Section section = new Section();
                section.setId(Integer.parseInt(id));
                section.setTitle(title);
                section.setSummary(summary);
                section.setChapterNo(chapterNo);
                section.setSectionCode(sectionCode);
                section.setChapterName(chapterName);
                // The title is decoded before the lookup, so the personal database is matched on
                // the decoded text.
                Cursor c = dbHelper.querySection(title, sectionCode, chapterNo, notes);
                section.setBookmarked(dbHelper.isBookmarked(c));
                section.setNote(dbHelper.getNote(c));

                // isBookmarked and getNote both read this one cursor, so it is closed only after
                // both calls.
                c.close();
                sectionList.add(section);
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("Exception caught inside getSectionList");
        }
        return sectionList;
    }

    /**
     * Wraps the list in a Category; a failed read gives a Category with an empty or partial list.
     */
    public Category getActSections(int actCode, PersonalDbHelper dbHelper){
        Category category=new Category();
        List<Section> sects= getSectionList(actCode, dbHelper);
        category.setSections(sects);
        return category;
    }


    /**
     * Like getSectionList but limited to one chapter: the chapter number is quoted as a text
     * literal and the act code is compared as a number. The chapter number and name come from the
     * Chapter argument, not from the row. Only the bookmark flag is set, not the note, and
     * exceptions reach the caller.
     */
    public Category getActsByChapter(Chapter chapter, PersonalDbHelper dbHelper, int actCode){
        Category category=new Category();
        List<Section> sects=new ArrayList<>();
        SQLiteDatabase dataBase = ActDatabaseHelper.this.getWritableDatabase();
        SQLiteDatabase notes = dbHelper.getReadableDatabase();
        Cursor cursor =
                dataBase.rawQuery("SELECT id,title,summery,section_code FROM ACT WHERE CHAPTER_NO="+"\"" + chapter.getChapterNo() + "\" AND SECTION_CODE=" + actCode, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            String id=cursor.getString(0);
            String title=cursor.getString(1);
            String summery=cursor.getString(2);
            int sectionCode=cursor.getInt(3);

            title=title.replace("@#","'");
            summery=summery.replace("@#","'");

            Section section=new Section();
            section.setId(Integer.parseInt(id));
            section.setTitle(title);
            section.setSummary(summery);
            section.setSectionCode(sectionCode);
            section.setChapterNo(chapter.getChapterNo());
            section.setChapterName(chapter.getTitle());
            Cursor c = dbHelper.querySection(title, sectionCode, chapter.getChapterNo(), notes);
            section.setBookmarked(dbHelper.isBookmarked(c));

            sects.add(section);
            cursor.moveToNext();

        }
        cursor.close();
        category.setSections(sects);
        return category;
    }

    /**
     * Always returns a Section carrying the given id. If the row is missing, getString throws, the
     * exception is caught, and the Section comes back with only its id set.
     */
    public Section getSectionById(int id, PersonalDbHelper dbHelper){
        Cursor cursor;
        Section s = new Section();
        SQLiteDatabase dataBase = ActDatabaseHelper.this.getWritableDatabase();
        SQLiteDatabase notes = dbHelper.getReadableDatabase();
        try {

            s.setId(id);
            // SELECT * makes the column indexes below depend on the table's column order: 1 title,
            // 2 summary, 3 description, 4 chapter number, 5 chapter title and 6 section code.
            cursor = dataBase.rawQuery("SELECT * FROM ACT WHERE id=" + id, null);
            cursor.moveToFirst();
            // Stored text encodes ' as @#
            String title=cursor.getString(1).replace("@#","'");
            String summary=cursor.getString(2);
            String description=cursor.getString(3);
            String chapterNo=cursor.getString(4);
            String chapterTitle=cursor.getString(5);
            int sectionCode=cursor.getInt(6);
            s.setTitle(title);
            s.setSummary(summary);
            s.setDescription(description);
            s.setChapterNo(chapterNo);
            s.setChapterName(chapterTitle);
            s.setSectionCode(sectionCode);
            Cursor c = dbHelper.querySection(title, sectionCode, chapterNo, notes);
            s.setBookmarked(dbHelper.isBookmarked(c));

            // Next section wraps around to the first one of the same act
            String[] act = {String.valueOf(sectionCode)};
            // Example: for an act whose ids are 10, 11 and 12, asking for 12 finds no larger id,
            // so the second query returns 10. The next section's title and summary are kept as
            // stored, without decoding.
            cursor=dataBase.rawQuery("SELECT id,title,summery FROM ACT WHERE id>"+id+" AND section_code=? ORDER BY id LIMIT 1",act);
            if(cursor.getCount()==0){
                cursor=dataBase.rawQuery("SELECT id,title,summery FROM ACT WHERE section_code=? ORDER BY id LIMIT 1",act);
            }
            cursor.moveToFirst();
            Section nextSection=new Section();
            nextSection.setId(cursor.getInt(0));
            nextSection.setTitle(cursor.getString(1));
            nextSection.setSummary(cursor.getString(2));
            s.setNextSection(nextSection);

            // Only the id of the previous section is filled in. For ids 10, 11 and 12, asking for
            // 11 gives 10.
            cursor=dataBase.rawQuery("SELECT id FROM ACT WHERE id<"+id +" AND section_code=? ORDER BY id DESC LIMIT 1",act);

            // There is no wrap-around for the previous section; the first section of an act gets
            // no previous section.
            if(cursor.getCount()!=0) {
                cursor.moveToFirst();
                Section prevSection=new Section();
                prevSection.setId(cursor.getInt(0));
                s.setPrevSection(prevSection);

            }
        }catch (Exception ex){
            // A failure part way through leaves s filled only up to the failing step.
            ex.printStackTrace();
        }

        return s;
    }

    /**
     * A negative act code means the current act, which is taken from Utility.getActCode() and
     * parsed as an int.
     */
    public ArrayList<Chapter> getChapters(int actCode){
        if(actCode < 0){
            actCode = Integer.parseInt(Utility.getActCode());
        }
        ArrayList<Chapter> chapterList=new ArrayList<>();
        SQLiteDatabase db=ActDatabaseHelper.this.getWritableDatabase();
        // If the ACT table is absent, an empty list is returned.
        if(tableExists(db,"ACT")) {
            int sectionCode=actCode;

            // DISTINCT returns each chapter number and title pair once. There is no ORDER BY, so
            // chapters come back in whatever order SQLite yields.
            Cursor cursor = db.rawQuery("SELECT DISTINCT CHAPTER_NO, CHAPTER_TITLE FROM ACT WHERE section_code="+sectionCode, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String chapterNo = cursor.getString(0);
                String title = cursor.getString(1);
                Chapter chapter = new Chapter();
                chapter.setChapterNo(chapterNo);
                chapter.setTitle(title);
                chapterList.add(chapter);
                Log.d("DatabaseOpenHelper","getAllChapters: "+title  +"<==>"+ chapter.getChapterNo());
                cursor.moveToNext();
            }
            cursor.close();
        }
        return chapterList;
    }
}
