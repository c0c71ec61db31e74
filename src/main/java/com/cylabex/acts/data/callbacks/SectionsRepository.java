/*
 * Acts as one entry point that hands each request to one of three sources (the web API source, the
 * local data source or the XML parser) and relays their outcomes to the caller through a callback
 * of the same type. Most methods wrap the caller's callback in an anonymous adapter that forwards
 * each event unchanged, while a few synchronous getters return the local source's value directly.
 * Registered Listener objects are the shared state: several methods that change local bookmarks,
 * notes or sections call notifyListeners. refreshSections and syncSections chain two sources,
 * storing web results locally before listeners hear of them.
 */
package com.cylabex.acts.data.callbacks;

import android.util.Log;

import com.cylabex.acts.data.AppItem;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Category;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.CodeItem;
import com.cylabex.acts.data.CommentList;
import com.cylabex.acts.data.DocumentItem;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Form;
import com.cylabex.acts.data.GoodsItem;
import com.cylabex.acts.data.Notification;
import com.cylabex.acts.data.NotificationTab;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.Subject;
import com.cylabex.acts.data.User;
import com.cylabex.acts.data.database.LocalDataSource;
import com.cylabex.acts.data.xml.XmlDataSource;
import com.cylabex.acts.data.callbacks.remote.ApiWorkspaceSource;
import com.cylabex.acts.inbox.Conversation;
import com.cylabex.acts.inbox.chats.ChatMessage;
import com.cylabex.acts.network.api.ApiError;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SectionsRepository {
    /**
     * Shared object handed out by getInstance; it is null until the first getInstance call and
     * again after clearInstance.
     */
    private static SectionsRepository instance;
    /**
     * Remote API source behind logins, forum posts, server-side bookmarks, messages, follow data,
     * comments and other network-backed calls.
     */
    private ApiWorkspaceSource sectionsWebSource;
    /**
     * Local data source behind saved bookmarks, notes, downloads, chapters, codes and cached
     * sections, including the synchronous getters.
     */
    private LocalDataSource sectionsFileSource;
    /**
     * XML parsing source, used only by parseApps, parseNoticeTabs and fetchGoods.
     */
    private XmlDataSource xmlDataSource;
    /**
     * Observers told of local changes through notifyListeners; addListener keeps each listener in
     * it at most once.
     */
    private List<Listener> listeners = new ArrayList<>();

    /**
     * Being public, this lets callers build separate repositories that bypass the shared instance
     * and keep their own listener list.
     */
    public SectionsRepository(ApiWorkspaceSource sectionsWebSource, LocalDataSource sectionsFileSource, XmlDataSource xmlDataSource) {
        this.sectionsWebSource = sectionsWebSource;
        this.sectionsFileSource = sectionsFileSource;
        this.xmlDataSource = xmlDataSource;
    }

    /**
     * Drops the shared reference so the next getInstance builds a fresh repository from its
     * arguments; listeners registered on the old object are not carried over to the new one.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Lazy singleton: the arguments only take effect on the first call, or on the first call after
     * clearInstance. Any later call returns the existing object with its original three sources,
     * even if different sources are passed.
     */
    public static SectionsRepository getInstance(ApiWorkspaceSource sectionsWebSource, LocalDataSource sectionsFileSource, XmlDataSource xmlDataSource) {
        if (instance == null)
            instance = new SectionsRepository(sectionsWebSource, sectionsFileSource, xmlDataSource);
        return instance;
    }

    /**
     * Reads app entries from the stream through the XML source and forwards the resulting list
     * unchanged.
     */
    public void parseApps(InputStream inputStream, AppListCallback callback) {
        xmlDataSource.parseApps(inputStream, new AppListCallback() {
            @Override
            public void onSuccess(ArrayList<AppItem> appInfoList) {
                callback.onSuccess(appInfoList);
            }
        });
    }

    /**
     * Notification tabs are parsed from the stream by the XML source and passed on as the same
     * list.
     */
    public void parseNoticeTabs(InputStream stream, NoticeTabListCallback callback) {
        xmlDataSource.parseNoticeTabs(stream, new NoticeTabListCallback() {
            @Override
            public void onSuccess(List<NotificationTab> numbers) {
                callback.onSuccess(numbers);
            }
        });
    }

    /**
     * Despite the fetch name, this is served by the XML source's parseGoods with the raw form map,
     * not by the web source; the goods list is forwarded as is.
     */
    public void fetchGoods(HashMap formMap, GoodsListCallback callback) {
        xmlDataSource.parseGoods(formMap, new GoodsListCallback() {
            @Override
            public void onSuccess(ArrayList<GoodsItem> goodsItemList) {
                callback.onSuccess(goodsItemList);
            }
        });
    }

    // No-op.
    public void reset() {

    }

    /**
     * Returns the local source's list directly on the calling thread rather than through a
     * callback.
     */
    public List<Notification> getNotifications() {
        return sectionsFileSource.getNotifications();
    }

    /**
     * Codes come from the local source's getGstData, keyed by the given form data, and are
     * forwarded without change.
     */
    public void fetchCodes(HashMap formData, CodeListCallback callback) {
        sectionsFileSource.getGstData(formData, new CodeListCallback() {
            @Override
            public void onSuccess(ArrayList<CodeItem> codeItemList) {
                callback.onSuccess(codeItemList);
            }
        });
    }

    /**
     * Relays all three FormCallback events one to one; whether onSuccess, onForm or both arrive,
     * and how often, is up to the web source.
     */
    public void fetchPaidPlans(HashMap<String, String> formData, FormCallback callback) {
        sectionsWebSource.fetchPaidPlans(formData, new FormCallback() {
            @Override
            public void onSuccess(List formList) {
                callback.onSuccess(formList);
            }

            @Override
            public void onForm(Form form) {
                callback.onForm(form);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * contains compares with equals, so registering the same listener twice leaves one entry and
     * it gets one onChanged per notification.
     */
    public void addListener(Listener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Removing a listener that was never added leaves the list untouched.
     */
    public void removeListener(Listener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * Calls onChanged on each listener in registration order, synchronously on the current thread.
     * A listener that adds or removes listeners from inside onChanged would make the ArrayList
     * iterator throw ConcurrentModificationException.
     */
    public void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onChanged();
        }
    }

    /**
     * Related download items come from the web source for the given form data; both outcomes pass
     * straight through.
     */
    public void fetchRelated(HashMap<String, String> formData, ErrorItemListCallback callback) {
        sectionsWebSource.fetchRelated(formData, new ErrorItemListCallback() {
            @Override
            public void onSuccess(ArrayList<DownloadItem> downloadItemList) {
                callback.onSuccess(downloadItemList);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Social and native logins both use TextCallback, so the caller sees a string for success and
     * for failure, never an ApiError.
     */
    public void loginSocial(HashMap<String, String> formData, TextCallback callback) {
        sectionsWebSource.loginSocial(formData, new TextCallback() {
            @Override
            public void onSuccess(String success) {
                callback.onSuccess(success);
            }

            @Override
            public void onFailure(String failure) {
                callback.onFailure(failure);
            }
        });
    }

    /**
     * Thanks sent to a user goes through ErrorMessageCallback, while sendThanks uses
     * ErrorLabelCallback; both relay a string or an ApiError.
     */
    public void sendThanksUser(HashMap<String, String> formData, ErrorMessageCallback callback) {
        sectionsWebSource.sendThanksUser(formData, new ErrorMessageCallback() {
            @Override
            public void onSuccess(String message) {
                callback.onSuccess(message);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Clears the bookmark in local storage. The caller's onFinish runs first and listeners are
     * notified after it, so both see the bookmark already cleared.
     */
    public void clearBookmark(Section item, ReadyCallback callback) {
        sectionsFileSource.clearBookmark(item, new ReadyCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
                notifyListeners();
            }
        });
    }

    /**
     * Named logout here, but it calls the web source's gcmLogout with the given pairs; any Map is
     * accepted, unlike the HashMap parameters used elsewhere.
     */
    public void logout(Map<String, String> nameValuePairs, ResponseCallback callback) {
        sectionsWebSource.gcmLogout(nameValuePairs, new ResponseCallback() {

            @Override
            public void onSuccess(String success) {
                callback.onSuccess(success);
            }

            @Override
            public void onFailure(String failure) {
                callback.onFailure(failure);
            }
        });
    }

    /**
     * The callback comes before the entry here, the reverse of saveDownload's parameter order; the
     * local source receives them in the same order as given.
     */
    public void deleteDownload(ErrorDoneCallback callback, DownloadItem entry) {
        sectionsFileSource.deleteDownload(new ErrorDoneCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        }, entry);
    }

    public void saveNote(Section item, DoneCallback callback) {
        sectionsFileSource.saveNote(item, new DoneCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
                notifyListeners();
            }
        });
    }

    /**
     * Feed items arrive as a List of Object, so callers must check each element's type before
     * using it.
     */
    public void fetchMasterFeed(HashMap<String, String> formData, ObjectListCallback callback) {
        sectionsWebSource.fetchMasterFeed(formData, new ObjectListCallback() {
            @Override
            public void onSuccess(List<Object> objectList) {
                callback.onSuccess(objectList);
            }

            @Override
            public void onFailure(String failure) {
                callback.onFailure(failure);
            }
        });
    }

    /**
     * Posts to the forum through the web source and relays the response string or the ApiError.
     */
    public void postForum(HashMap<String, String> formData, ErrorTextCallback callback) {
        sectionsWebSource.postForum(formData, new ErrorTextCallback() {
            @Override
            public void onSuccess(String success) {
                callback.onSuccess(success);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Removes the bookmark on the server only: local storage and listeners are left alone, unlike
     * clearBookmark.
     */
    public void deleteBookmark(HashMap<String, String> formData, ErrorNoticeCallback callback) {
        sectionsWebSource.deleteBookmark(formData, new ErrorNoticeCallback() {
            @Override
            public void onSuccess(String message) {
                callback.onSuccess(message);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Sends a private message through the web source; the result string or ApiError is forwarded
     * unchanged.
     */
    public void sendPm(HashMap<String, String> formData, ErrorValueCallback callback) {
        sectionsWebSource.sendPm(formData, new ErrorValueCallback() {
            @Override
            public void onSuccess(String success) {
                callback.onSuccess(success);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Synchronous lookup of the note stored locally for this section; the value is whatever the
     * local source returns.
     */
    public BookmarkNote getNote(Section item) {
        return sectionsFileSource.getNote(item);
    }

    /**
     * Adds the bookmark on the server only; saveBookmark is the method that writes the local copy.
     */
    public void addBookmark(HashMap<String, String> formData, ErrorNoticeCallback callback) {
        sectionsWebSource.addBookmark(formData, new ErrorNoticeCallback() {
            @Override
            public void onSuccess(String message) {
                callback.onSuccess(message);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Pages are counted locally before any result is reported. The caller and listeners learn of
     * success only after that count ends. A web error is handed to the caller.
     */
    public void refreshSections(ErrorSectionListCallback callback) {
        // The list returned by the web source is the same object that is saved locally and later
        // handed to the caller.
        sectionsWebSource.fetchBookmarks(new ErrorSectionListCallback() {
            @Override
            public void onSuccess(ArrayList<Section> sectionList) {
                // Listeners fire before the caller's onSuccess here, the reverse of the order in
                // clearBookmark.
                sectionsFileSource.saveSections(sectionList, new TitleCallback() {
                    @Override
                    public void onSuccess(String title) {
                        // Runs only once saving has reported back; the title value itself is not
                        // used, since reaching this point is the signal that the save finished.
                        notifyListeners();
                        callback.onSuccess(sectionList);
                    }
                });
            }

            @Override
            public void onError(ApiError error) {
                // On a web error nothing is saved and listeners are not notified.
                callback.onError(error);
            }
        });
    }

    /**
     * Notification follows onFinish, so listeners see the state after all the notes are cleared.
     */
    public void clearNotes(List<BookmarkNote> notes, SyncCallback callback) {
        sectionsFileSource.clearNotes(notes, new SyncCallback() {
            @Override
            public void onSuccess() {
                // Success alone does not notify listeners; that happens only on onFinish.
                callback.onSuccess();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
                notifyListeners();
            }
        });
    }

    /**
     * Clears the single note found by section title and act id, with the same ordering as
     * clearNotes: the caller's onFinish runs, then the listeners are told.
     */
    public void clearNote(String sectionTitle, String actId, SyncCallback callback) {
        sectionsFileSource.clearNote(sectionTitle, actId, new SyncCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
                notifyListeners();
            }
        });
    }

    /**
     * Looks up a section in the local source by its integer id and forwards it; there is no
     * failure callback to relay.
     */
    public void fetchSection(int item, SectionCallback callback) {
        sectionsFileSource.loadSectionById(item, new SectionCallback() {
            @Override
            public void onSuccess(Section section) {
                callback.onSuccess(section);
            }
        });
    }

    /**
     * Inserts the download into local storage; errors from the local source still arrive as
     * ApiError and are passed on.
     */
    public void saveDownload(DownloadItem entryItem, ErrorFinishCallback callback) {
        sectionsFileSource.insertDownload(entryItem, new ErrorFinishCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The document list is fetched with no request parameters and forwarded as is.
     */
    public void fetchGstPdf(ErrorDocumentListCallback callback) {
        sectionsWebSource.fetchGstPdf(new ErrorDocumentListCallback() {
            @Override
            public void onSuccess(ArrayList<DocumentItem> mList) {
                callback.onSuccess(mList);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Inbox conversations come from the web source's fetchPmSenderList; both outcomes pass
     * straight through.
     */
    public void fetchInbox(HashMap<String, String> formData, InboxListCallback callback) {
        sectionsWebSource.fetchPmSenderList(formData, new InboxListCallback() {
            @Override
            public void onSuccess(ArrayList<Conversation> inboxItemList) {
                callback.onSuccess(inboxItemList);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The message thread comes from the web source's fetchPmMessageList, delivered to the caller
     * as the same LinkedList.
     */
    public void fetchChats(HashMap<String, String> formData, ChatThreadCallback callback) {
        sectionsWebSource.fetchPmMessageList(formData, new ChatThreadCallback() {
            @Override
            public void onSuccess(LinkedList<ChatMessage> chatItems) {
                callback.onSuccess(chatItems);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * onDetail is not forwarded, so callers of fetchDownloads never receive Preferences from this
     * path.
     */
    public void fetchDownloads(ErrorListCallback callback) {
        sectionsFileSource.getDownloads(new ErrorListCallback() {
            @Override
            public void onSuccess(ArrayList itemList) {
                callback.onSuccess(itemList);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onDetail(Preferences configuration) {

            }
        });
    }

    /**
     * Relays the web source's thanks result as a label string, or its ApiError.
     */
    public void sendThanks(HashMap<String, String> formData, ErrorLabelCallback callback) {
        sectionsWebSource.sendThanks(formData, new ErrorLabelCallback() {
            @Override
            public void onSuccess(String message) {
                callback.onSuccess(message);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Comments for the given form data arrive as a single CommentList object.
     */
    public void fetchComments(HashMap<String, String> formData, ErrorCommentListCallback callback) {
        sectionsWebSource.fetchComments(formData, new ErrorCommentListCallback() {
            @Override
            public void onSuccess(CommentList commentList) {
                callback.onSuccess(commentList);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Shares ErrorUserListCallback with refreshFollowData; the two differ only in which web method
     * they call.
     */
    public void fetchFollowData(HashMap<String, String> formData, ErrorUserListCallback callback) {
        sectionsWebSource.fetchFollowData(formData, new ErrorUserListCallback() {
            @Override
            public void onSuccess(ArrayList<User> users) {
                callback.onSuccess(users);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Profile updates report through StatusCallback, so failure is a string rather than an
     * ApiError.
     */
    public void updateSocialProfile(HashMap<String, String> formData, StatusCallback callback) {
        sectionsWebSource.updateSocialProfile(formData, new StatusCallback() {
            @Override
            public void onSuccess(String success) {
                callback.onSuccess(success);
            }

            @Override
            public void onFailure(String failure) {
                callback.onFailure(failure);
            }
        });
    }

    /**
     * The single string is passed to the web source as the request input, and the answer comes
     * back as a string.
     */
    public void fetchFromUrl(String formData, ErrorNameCallback callback) {
        sectionsWebSource.fetchFromUrl(formData, new ErrorNameCallback() {
            @Override
            public void onSuccess(String message) {
                callback.onSuccess(message);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Maps to the web source's fetchUserDetails and hands back one User or an ApiError.
     */
    public void fetchUser(HashMap<String, String> formData, ErrorUserCallback callback) {
        sectionsWebSource.fetchUserDetails(formData, new ErrorUserCallback() {
            @Override
            public void onSuccess(User user) {
                callback.onSuccess(user);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Leaderboard points arrive as a string, not as a number, so any parsing is left to the
     * caller.
     */
    public void fetchLeaderboardPoints(HashMap<String, String> formData, ErrorTokenCallback callback) {
        sectionsWebSource.fetchLeaderboardPoints(formData, new ErrorTokenCallback() {
            @Override
            public void onSuccess(String success) {
                callback.onSuccess(success);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Takes no request data; the subject list from the web source is forwarded unchanged.
     */
    public void fetchNotesSub(ErrorSubjectListCallback callback) {
        sectionsWebSource.fetchNotesSub(new ErrorSubjectListCallback() {
            @Override
            public void onSuccess(List<Subject> sectionList) {
                callback.onSuccess(sectionList);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Posts the form data to whatever URL the caller gives, through the web source, relaying plain
     * string outcomes.
     */
    public void postTo(String url, HashMap<String, String> formData, MessageCallback callback) {
        sectionsWebSource.postTo(url, formData, new MessageCallback() {
            @Override
            public void onSuccess(String success) {
                callback.onSuccess(success);
            }

            @Override
            public void onFailure(String failure) {
                callback.onFailure(failure);
            }
        });
    }

    /**
     * Synchronous read of a chapter's sections for the given act code, returned as a Category.
     */
    public Category getChapterSections(Chapter chapter, int actCode) {
        return sectionsFileSource.loadChapterSections(chapter, actCode);
    }

    /**
     * Writes the bookmark to local storage; addBookmark is the server-side counterpart.
     */
    public void saveBookmark(Section item, Completion callback) {
        sectionsFileSource.addBookmark(item, new Completion() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
                notifyListeners();
            }
        });
    }

    /**
     * Uses the web source's refreshFollowData rather than fetchFollowData; the result types are
     * the same.
     */
    public void refreshFollowData(HashMap<String, String> formData, ErrorUserListCallback callback) {
        sectionsWebSource.refreshFollowData(formData, new ErrorUserListCallback() {
            @Override
            public void onSuccess(ArrayList<User> users) {
                callback.onSuccess(users);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Native login passes its form map straight to the web source and relays string outcomes.
     */
    public void loginNative(HashMap<String, String> formDataMap, TextCallback callback) {
        sectionsWebSource.loginNative(formDataMap, new TextCallback() {
            @Override
            public void onSuccess(String success) {
                callback.onSuccess(success);
            }

            @Override
            public void onFailure(String failure) {
                callback.onFailure(failure);
            }
        });
    }

    /**
     * Unlike fetchDownloads, this forwards onDetail as well.
     */
    public void fetchUrlData(HashMap<String, String> formData, ErrorListCallback callback) {
        sectionsWebSource.fetchUrlData(formData, new ErrorListCallback() {
            @Override
            public void onSuccess(ArrayList itemList) {
                callback.onSuccess(itemList);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onDetail(Preferences configuration) {
                callback.onDetail(configuration);
            }
        });
    }

    // Reads the local sections, syncs them with the web source and stores the returned list locally.
    public void syncSections(List<Section> pages, SectionListCallback callback) {
        // The first call passes null as the page list, and whatever list it returns is what gets
        // sent to the web source for syncing.
        sectionsFileSource.saveOrLoadPages(null, new SectionListCallback() {
            @Override
            public void onSuccess(List<Section> localPages) {
                // Listeners hear of the local load before the web sync starts, and are told again
                // once the synced list has been stored.
                notifyListeners();
                // The caller's callback is not told the result of this stage: success is seen only
                // by listeners, and both inner onEmpty branches only log.
                sectionsWebSource.syncBookmarks(localPages, new SectionListCallback() {
                    @Override
                    public void onSuccess(List<Section> finalPages) {
                        // Stores the web result locally; this second call gets the synced list
                        // rather than null.
                        sectionsFileSource.saveOrLoadPages(finalPages, new SectionListCallback() {
                            @Override
                            public void onSuccess(List<Section> remotePages) {
                                Log.d("SectionsRepository", "onResponse: ");
                                notifyListeners();
                            }

                            @Override
                            public void onEmpty() {
                                Log.d("SectionsRepository", "alreadyInSync: ");
                            }
                        });
                    }

                    @Override
                    public void onEmpty() {
                        Log.d("SectionsRepository", "alreadyInSync: ");
                    }
                });
            }

            @Override
            public void onEmpty() {
                // This is the only place syncSections reports to its caller, and it does so only
                // through onEmpty.
                callback.onEmpty();
            }
        });
    }

    /**
     * Loads chapters for the given integer from the local source, forwarding start, failure and
     * success in the order the source raises them.
     */
    public void fetchChapters(int value, ChapterListCallback callback) {
        sectionsFileSource.loadChapters(value, new ChapterListCallback() {

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onSuccess(ArrayList<Chapter> sectionList) {
                callback.onSuccess(sectionList);
            }
        });
    }

    /**
     * Synchronous read of every locally stored note.
     */
    public ArrayList<BookmarkNote> getAllNotes() {
        return sectionsFileSource.getAllNotes();
    }

    /**
     * Synchronous read of the locally bookmarked sections, grouped as one Category.
     */
    public Category getBookmarkedSections() {
        return sectionsFileSource.loadBookmarkedSections();
    }

    /**
     * Synchronous read of all sections for the given act code from local storage.
     */
    public Category getActSections(int actCode) {
        return sectionsFileSource.loadActSections(actCode);
    }

    /**
     * Change signal with no data, so an implementer has to re-read from the repository to see what
     * changed.
     */
    public interface Listener {
        void onChanged();
    }
}
