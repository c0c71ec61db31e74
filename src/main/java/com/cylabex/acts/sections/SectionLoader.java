/*
 * Loads a Category in the background from the repository for one of three modes fixed by the
 * constructor: bookmarks, a chapter with its code, or an act code. It keeps the last result and
 * hands it back immediately on restart. While started it is registered as a repository listener,
 * so repository changes trigger a fresh load, and reset unregisters it.
 */
package com.cylabex.acts.sections;

import android.content.Context;
import android.util.Log;

import com.cylabex.acts.Utility;
import com.cylabex.acts.data.Category;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.callbacks.SectionsRepository;

public class SectionLoader extends androidx.loader.content.AsyncTaskLoader<Category> implements SectionsRepository.Listener{

    private boolean bookmarksOnly = false;
    private Chapter chapter = null;
    /**
     * Non-positive values, including this default, make loadInBackground use the act code from
     * Utility.
     */
    private int sectionCode=-10;
    private SectionsRepository repository;
    private Category cachedResult;


    public SectionLoader(Context context, SectionsRepository sectionsRepository) {
        super(context);
        this.repository = sectionsRepository;
    }

    public SectionLoader(Context context, SectionsRepository sectionsRepository, boolean bookmarksOnly) {
        super(context);
        this.repository = sectionsRepository;
        this.bookmarksOnly = bookmarksOnly;
    }

    public SectionLoader(Context context, SectionsRepository sectionsRepository, Chapter chapter, int sectionCode) {
        super(context);
        this.repository = sectionsRepository;
        this.chapter = chapter;
        this.sectionCode=sectionCode;
    }

    public SectionLoader(Context context, SectionsRepository sectionsRepository,  int sectionCode) {
        super(context);
        this.repository = sectionsRepository;
        this.sectionCode=sectionCode;
    }



    @Override
    public Category loadInBackground() {
        // The bookmark flag takes priority over chapter and code. The two-argument constructor
        // keeps every default, so it loads the act code from Utility.
        if (bookmarksOnly) {
            return repository.getBookmarkedSections();
        } else {
            if (chapter != null) {
                return repository.getChapterSections(chapter,sectionCode);
            } else if(sectionCode>0){

                Log.d("SectionLoadingTest", "loadInBackground: ");
                return repository.getActSections(sectionCode);
            }else{
                Log.d("SectionLoadingTest", "loadInBackground:all ");

                return repository.getActSections(Integer.parseInt(Utility.getActCode()));
            }
        }
    }

    @Override
    public void deliverResult(Category data) {
        // Results finishing after reset are dropped. While stopped, a result is only cached and is
        // delivered on the next start.
        if (isReset()) {
            return;
        }

        cachedResult = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        onStopLoading();

        repository.removeListener(this);
    }

    @Override
    protected void onStartLoading() {
        repository.addListener(this);

        // Return if we have a cached result
        if (!takeContentChanged() && cachedResult != null) {
            if (cachedResult != null)
                deliverResult(cachedResult);
            return;
        }

        forceLoad();
    }

    @Override
    public void onChanged() {
        // Repository changes trigger a reload only while the loader is started.
        if (isStarted()) {
            forceLoad();
        }
    }
}
