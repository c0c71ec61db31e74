/*
 * Gives the app one access point to its local stores: the section database, a personal store of
 * bookmarks, notes and sync state, the database behind getGstData, the downloads table and a Room
 * notification database. Most methods first open a writable handle on the section or personal
 * database, then call the matching helper and report through the given callback, so results arrive
 * on the caller's thread before the method returns. A single instance is kept in a static field,
 * and reset drops it. Reads often pass one helper to the other, as with getActSections taking
 * sectionStore or getBookmarkedSections taking a readable handle on the section database.
 */
package com.cylabex.acts.data.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cylabex.acts.AppController;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.errors.ErrorBuilder;
import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Category;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.NotificationDatabase;
import com.cylabex.acts.data.Notification;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.Completion;
import com.cylabex.acts.data.callbacks.DoneCallback;
import com.cylabex.acts.data.callbacks.ChapterListCallback;
import com.cylabex.acts.data.callbacks.ErrorDoneCallback;
import com.cylabex.acts.data.callbacks.ErrorFinishCallback;
import com.cylabex.acts.data.callbacks.ErrorListCallback;
import com.cylabex.acts.data.callbacks.CodeListCallback;
import com.cylabex.acts.data.callbacks.ReadyCallback;
import com.cylabex.acts.data.callbacks.SectionCallback;
import com.cylabex.acts.data.callbacks.SectionListCallback;
import com.cylabex.acts.data.callbacks.SyncCallback;
import com.cylabex.acts.data.callbacks.TitleCallback;
import com.cylabex.acts.data.local.db.DownloadsDbHelper;
import com.cylabex.acts.data.local.db.DownloadsTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalDataSource {

    private ActDatabaseHelper sectionsDb;
    private PersonalDbHelper sectionStore;
    private HsnDatabaseHelper hsnDb;
    /**
     * The downloads helper is a process-wide singleton of its own, so every LocalDataSource
     * instance shares the same one.
     */
    private DownloadsDbHelper downloadsDbHelper;


    private static LocalDataSource instance = null;

    /**
     * Set by the two open methods; callers act on whether the open succeeded, not on these
     * handles.
     */
    private SQLiteDatabase sectionWritableDb, storeWritableDb;


    /**
     * The three database helpers each receive the installed app version code, or 1 when it cannot
     * be read.
     */
    private LocalDataSource(SharedPreferences appPreferences){
        sectionsDb = new ActDatabaseHelper( AppController.getInstance(), getVersionCode(AppController.getInstance()), appPreferences);
        sectionStore = new PersonalDbHelper( AppController.getInstance(), getVersionCode(AppController.getInstance()));
        hsnDb = new HsnDatabaseHelper( AppController.getInstance(), getVersionCode(AppController.getInstance()));
        downloadsDbHelper = DownloadsDbHelper.getInstance(AppController.getInstance());
    }

    /**
     * Reads versionCode of this package; any failure, including a missing package, gives 1 instead
     * of an exception.
     */
    private int  getVersionCode( Context context){

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e){

        }

        return 1;
    }

    /**
     * The preferences are used only by the call that creates the instance; later calls return the
     * existing one whatever they pass.
     */
    public static LocalDataSource getInstance(SharedPreferences appPreferences) {

        if (instance == null) {
            instance = new LocalDataSource(appPreferences);
        }

        return instance;
    }

    /**
     * The next getInstance builds fresh section, personal and hsn helpers, but gets back the same
     * shared downloads helper.
     */
    public static void reset(){

        instance = null;
    }

    /**
     * Callback sense is inverted: onFailure means the bookmark was stored, onSuccess means
     * it is not. If the store cannot be opened, neither callback fires.
     */
    public void addBookmark(Section section, Completion completion) {
        if (!this.openWritableStoreDb()) {
            Log.d("foundDB", "getSections: db not found ");
            return;
        }

        if (sectionStore.addBookmark(section)){
            completion.onFailure();
        }else {

            completion.onSuccess();
        }
    }


    /**
     * Same inverted sense as addBookmark, for notes, and likewise silent when the store
     * cannot be opened.
     */
    public void saveNote(Section section, DoneCallback doneCallback){

        if (!this.openWritableStoreDb()) {
            Log.d("foundDB", "getSections: db not found ");
            return;
        }

        if (sectionStore.saveNote(section)){
            doneCallback.onFailure();
        }else {

            doneCallback.onSuccess();
        }
    }


    public void insertDownload(DownloadItem downloadItem, ErrorFinishCallback errorFinishCallback){

        // A stored download is updated in place, found by its local path; -1 means neither
        // worked.
        if (downloadsDbHelper.insertRow(DownloadsTable.DOWNLOADS_TABLE, DownloadsTable.toContentValues(downloadItem), DownloadsTable.localPathQuery(downloadItem)) == -1){
            // insertRow reports no cause, so the error carries a generic message.
            ApiError error = new ErrorBuilder().create();
            error.setMessage("Some error occurred");
            errorFinishCallback.onError(error);
        }else{
            errorFinishCallback.onSuccess();
        }
    }

    public void deleteDownload(ErrorDoneCallback errorDoneCallback, DownloadItem downloadItem){

        // SQLiteDatabase.delete returns the number of rows removed, so a path with no stored row
        // gives 0 and still reports onSuccess.
        if (downloadsDbHelper.deleteRows(DownloadsTable.DOWNLOADS_TABLE, DownloadsTable.localPathQuery(downloadItem)) < 0){
            ApiError error = new ErrorBuilder().create();
            error.setMessage("Failed to delete");
            errorDoneCallback.onError(error);
        }else{
            errorDoneCallback.onSuccess();
        }
    }


    /**
     * onFinish when the store's clearNote returns true, onSuccess otherwise; clearNotes passes a
     * section title as modItem and its section code as text for itemType.
     */
    public void clearNote(String modItem, String itemType, SyncCallback syncCallback) {

        if (sectionStore.clearNote(modItem, itemType)){
            syncCallback.onFinish();
        }else {

            syncCallback.onSuccess();
        }
    }

    /**
     * The tally only works because clearNote calls back synchronously before the loop moves
     * on. An empty list counts 0 of 0 and reports onFinish; with 3 bookmarks and 2 cleared, it
     * reports onSuccess.
     */
    public void clearNotes(List<BookmarkNote> bookmarks, SyncCallback doneCallback){

        // A one-element array lets the anonymous callback raise a count that the enclosing method
        // reads after the loop.
        final int[] counter = {0};

        for (BookmarkNote bookmarkNote : bookmarks){
            clearNote(bookmarkNote.getSection().getTitle(), String.valueOf(bookmarkNote.getSection().getSectionCode()), new SyncCallback() {
                @Override
                public void onSuccess() {
                    Log.d("SectionDataSourceLocalS", "onFailure: ");
                }

                @Override
                public void onFinish() {
                    counter[0]++;
                }
            });
        }

        if (counter[0] == bookmarks.size()){
            doneCallback.onFinish();
        }else{
            doneCallback.onSuccess();
        }

    }

    /**
     * Reads from the personal store without opening it first, unlike the bookmark and note
     * writers.
     */
    public BookmarkNote getNote(Section section){


        return sectionStore.getSectionNote(section);
    }

    /**
     * Rows come back newest first, since listQuery orders by _id descending.
     */
    public void getDownloads(ErrorListCallback errorListCallback){

        ArrayList<DownloadItem> downloadItems = DownloadsTable.fromCursor(downloadsDbHelper.queryRows(DownloadsTable.DOWNLOADS_TABLE, DownloadsTable.listQuery()));

        errorListCallback.onSuccess(downloadItems);
    }

    /**
     * The "input_stream" entry must hold a String, or the cast throws ClassCastException; a
     * missing key passes null on.
     */
    public void getGstData(HashMap map, CodeListCallback lessonListCallback){

        String content = (String) map.get("input_stream");

        lessonListCallback.onSuccess(hsnDb.getGstData(content));
    }

    public List<Notification> getNotifications(){

        List<Notification> notificationList = new ArrayList<>();

        try {

            // A new Room database named "Notification" is built on each call.
            RoomDatabase.Builder builder = Room.databaseBuilder(
                    AppController.getInstance().getApplicationContext(),
                    NotificationDatabase.class, "Notification");
            // On a schema change with no migration, Room recreates the database instead of
            // failing, losing stored notifications.
            builder.fallbackToDestructiveMigration();
            NotificationDatabase db = (NotificationDatabase) builder.build();
            notificationList = db.notificationDao().getAll();
            // Each call builds its own database, so it is closed once read.
            db.close();

        }catch (Exception exception){
            new AppPreferences(AppController.getInstance().getApplicationContext());
            // The caller gets an empty list, or the list already read when only the close failed.
            FirebaseCrashlytics.getInstance().recordException(exception);

            return notificationList;
        }

        return notificationList;
    }

    /**
     * A failed open is ignored here, and an exception during the read is only printed, so
     * sectionCallback may not be called at all.
     */
    public void loadSectionById(int sectionId, SectionCallback sectionCallback){

        this.openWritableSectionDb();

        try {
            sectionCallback.onSuccess(sectionsDb.getSectionById(sectionId, sectionStore));
        }catch (Exception e){

            e.printStackTrace();
        }
    }



    /**
     * Null when the section database cannot be opened or the read runs out of memory; any other
     * exception reaches the caller.
     */
    public Category loadActSections(int actCode) {
        if (!this.openWritableSectionDb()) {
            Log.d("foundDB", "getSections: db not found ");
            return null;
        }

        try {

            return sectionsDb.getActSections(actCode, sectionStore);

        }catch (OutOfMemoryError error){
            error.printStackTrace();

            FirebaseCrashlytics.getInstance().recordException(error);

            return null;
        }

    }


    /**
     * Null on a failed open or out of memory; unlike loadActSections, the memory error is not sent
     * to Crashlytics.
     */
    public Category loadBookmarkedSections() {
        if (!this.openWritableStoreDb()) {
            Log.d("foundDB", "getSections: db not found ");
            return null;
        }

        try {

            return sectionStore.getBookmarkedSections(sectionsDb.getReadableDatabase());
        }catch (OutOfMemoryError error){
            error.printStackTrace();

            return null;
        }

    }

    /**
     * A failed open reports onStart, an empty chapter list onFailure, and any chapters onSuccess.
     */
    public void loadChapters(int chpCode, ChapterListCallback doneCallback) {

      if (!this.openWritableSectionDb()) {
            doneCallback.onStart();
            return;
        }

        ArrayList<Chapter> sections = sectionsDb.getChapters(chpCode);

        if (sections.size() == 0){
            doneCallback.onFailure();
        }else{
            doneCallback.onSuccess(sections);
        }


    }

    /**
     * Null, not an empty list, when the personal store cannot be opened.
     */
    public ArrayList<BookmarkNote> getAllNotes(){
        if (!this.openWritableStoreDb()) return null;

        return sectionStore.getAllNotes(sectionsDb);
    }


    /**
     * Reads without opening either database first.
     */
    public Category loadChapterSections(Chapter chapter, int chpID) {

        return sectionsDb.getActsByChapter(chapter, sectionStore, chpID);
    }

    /**
     * getWritableDatabase creates or upgrades the database on first use, so open and upgrade
     * errors surface here and become false.
     */
    public boolean openWritableSectionDb(){
        try {

            sectionWritableDb = sectionsDb.getWritableDatabase();
            return true;
        }catch (Exception e){

            return false;
        }
    }

    public boolean openWritableStoreDb(){

        try {
            storeWritableDb = sectionStore.getWritableDatabase();
            return true;
        }catch (Exception e){

        }

        return false;
    }

    /**
     * onFinish when the store reports the bookmark cleared, onStart otherwise; the store is not
     * opened first.
     */
    public void clearBookmark(Section section, ReadyCallback readyCallback){

        if (sectionStore.clearBookmark(section)){
            readyCallback.onFinish();
        }else {
            readyCallback.onStart();
        }
    }


    /**
     * A null list asks for the sections not yet synced, reported through onEmpty or onSuccess; a
     * non-null list marks those pages synced and fires no callback.
     */
    public void saveOrLoadPages(List<Section> pages, SectionListCallback sectionListCallback){


        if (pages == null){
            List<Section> temp = sectionStore.getUnsyncedSections();

            if (temp.size() == 0){
                sectionListCallback.onEmpty();
            }else{
                sectionListCallback.onSuccess(temp);
            }

            return;
        }

        sectionStore.markSynced(pages);
    }

    public void saveSections(List<Section> pages, TitleCallback titleCallback){

        // Whatever saveSections returns reaches the callback as text through String.valueOf.
        titleCallback.onSuccess(String.valueOf(sectionStore.saveSections(pages)));
    }

}
