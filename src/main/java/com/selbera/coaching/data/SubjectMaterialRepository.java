/*
 * Declares the asynchronous fetches of the coaching data. Each method returns nothing and reports
 * through its callback: a ContentCallback for a single value, or a ListCallback for a list. Either
 * callback receives an ApiError.Failure on error.
 */
package com.selbera.coaching.data;

import com.selbera.coaching.model.Subject;

import java.util.HashMap;
import java.util.Map;

/**
 * The coaching store's data; CoachingRepository fetches it from the coaching API.
 */
public interface SubjectMaterialRepository {
    void fetchChapterList(Map<String, String> params, ContentCallback callback);

    void fetchAuthor(String authorId, ContentCallback callback);

    /**
     * Takes only a callback, so all it needs comes from the implementation.
     */
    void fetchPendingContent(ContentCallback callback);

    void fetchSubjectList(Map<String, String> params, ListCallback callback);

    void fetchSliderFeed(HashMap<String, String> params, ListCallback callback);

    void fetchMaster(ListCallback callback);

    void fetchSubjectListByJoinId(String joinId, ListCallback callback);

    void fetchSubjectListForRequest(Subject subject, ListCallback callback);

    void fetchSubjectListByAuthor(int authorId, ListCallback callback);

    void fetchSubjectListWithParams(Map<String, String> params, ListCallback callback);
}
