/*
 * Declares each portal call of the sections layer as an asynchronous method. Each method takes its
 * request data, usually a HashMap of form fields, and reports back through a callback type that
 * fits the shape of the answer, such as a list, a message or a user. No method returns a value, so
 * results arrive only through the callback. fetchFromUrl and postTo also take a URL.
 */
package com.cylabex.acts.data.callbacks.remote;

import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.ChatThreadCallback;
import com.cylabex.acts.data.callbacks.ErrorSubjectListCallback;
import com.cylabex.acts.data.callbacks.ErrorCommentListCallback;
import com.cylabex.acts.data.callbacks.ErrorDocumentListCallback;
import com.cylabex.acts.data.callbacks.ErrorItemListCallback;
import com.cylabex.acts.data.callbacks.ErrorLabelCallback;
import com.cylabex.acts.data.callbacks.ErrorListCallback;
import com.cylabex.acts.data.callbacks.ErrorMessageCallback;
import com.cylabex.acts.data.callbacks.ErrorNameCallback;
import com.cylabex.acts.data.callbacks.ErrorNoticeCallback;
import com.cylabex.acts.data.callbacks.ErrorSectionListCallback;
import com.cylabex.acts.data.callbacks.ErrorTextCallback;
import com.cylabex.acts.data.callbacks.ErrorTokenCallback;
import com.cylabex.acts.data.callbacks.ErrorUserCallback;
import com.cylabex.acts.data.callbacks.ErrorValueCallback;
import com.cylabex.acts.data.callbacks.ErrorUserListCallback;
import com.cylabex.acts.data.callbacks.FormCallback;
import com.cylabex.acts.data.callbacks.InboxListCallback;
import com.cylabex.acts.data.callbacks.MessageCallback;
import com.cylabex.acts.data.callbacks.ObjectListCallback;
import com.cylabex.acts.data.callbacks.ResponseCallback;
import com.cylabex.acts.data.callbacks.SectionListCallback;
import com.cylabex.acts.data.callbacks.StatusCallback;
import com.cylabex.acts.data.callbacks.TextCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The portal API that the sections repository calls; SectionDataSourceRemote answers it over the network.
 */
public interface ApiWorkspaceSource {
    /**
     * sendThanks and sendThanksUser both take form fields but answer through different callbacks:
     * ErrorLabelCallback here and ErrorMessageCallback for the user variant.
     */
    void sendThanks(HashMap<String, String> params, ErrorLabelCallback callback);

    /**
     * Takes the bookmark sections themselves rather than form fields, and answers with a
     * SectionListCallback.
     */
    void syncBookmarks(List<Section> bookmarks, SectionListCallback callback);

    void updateSocialProfile(HashMap<String, String> params, StatusCallback callback);

    void addBookmark(HashMap<String, String> params, ErrorNoticeCallback callback);

    void postForum(HashMap<String, String> params, ErrorTextCallback callback);

    void fetchPmSenderList(HashMap<String, String> params, InboxListCallback callback);

    void fetchPmMessageList(HashMap<String, String> params, ChatThreadCallback callback);

    /**
     * fetchBookmarks, fetchGstPdf and fetchNotesSub take no request data, only a callback.
     */
    void fetchBookmarks(ErrorSectionListCallback callback);

    void fetchGstPdf(ErrorDocumentListCallback callback);

    void fetchFollowData(HashMap<String, String> params, ErrorUserListCallback callback);

    void refreshFollowData(HashMap<String, String> params, ErrorUserListCallback callback);

    void fetchPaidPlans(HashMap<String, String> params, FormCallback callback);

    void fetchLeaderboardPoints(HashMap<String, String> params, ErrorTokenCallback callback);

    /**
     * CommonModulesPresenterImpl calls a method of the same name, with an ErrorListCallback, on
     * SectionsRepository for both its list loads and its detail loads.
     */
    void fetchUrlData(HashMap<String, String> params, ErrorListCallback callback);

    void fetchUserDetails(HashMap<String, String> params, ErrorUserCallback callback);

    void fetchRelated(HashMap<String, String> params, ErrorItemListCallback callback);

    void fetchNotesSub(ErrorSubjectListCallback callback);

    void fetchComments(HashMap<String, String> params, ErrorCommentListCallback callback);

    void fetchFromUrl(String url, ErrorNameCallback callback);

    void sendThanksUser(HashMap<String, String> params, ErrorMessageCallback callback);

    /**
     * Both sign-in calls use TextCallback, so callers get the same callback type whichever way the
     * user signs in.
     */
    void loginNative(HashMap<String, String> params, TextCallback callback);

    void loginSocial(HashMap<String, String> params, TextCallback callback);

    /**
     * The only method typed with Map rather than HashMap, so any Map implementation can be passed.
     */
    void gcmLogout(Map<String, String> params, ResponseCallback callback);

    void fetchMasterFeed(HashMap<String, String> params, ObjectListCallback callback);

    void postTo(String url, HashMap<String, String> params, MessageCallback callback);

    void sendPm(HashMap<String, String> params, ErrorValueCallback callback);

    /**
     * Shares ErrorNoticeCallback with addBookmark, so one callback type reports both adding and
     * removing a bookmark.
     */
    void deleteBookmark(HashMap<String, String> params, ErrorNoticeCallback callback);
}
