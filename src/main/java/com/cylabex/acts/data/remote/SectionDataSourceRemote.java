/*
 * Wraps the app's remote HTTP API. Each public method creates a new NetworkRequestHandler and
 * sends one request to a single endpoint. Most requests go through postWithParams with the
 * caller's map; two use the getString and getWithCachedParams variants. Text replies are passed
 * straight to the caller's callback. List-type replies are parsed as XML first, either into a DOM
 * Document read by FeedXmlParser or as a byte stream read by XmlParser. The only shared state is
 * the lazily created singleton, which resetInstance discards; the remote methods keep nothing
 * between calls.
 */
package com.cylabex.acts.data.remote;

import android.util.Log;

import com.android.volley.VolleyError;
import com.cylabex.acts.data.CommentList;
import com.cylabex.acts.data.DocumentItem;
import com.cylabex.acts.data.Form;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.StripItem;
import com.cylabex.acts.data.Subject;
import com.cylabex.acts.data.User;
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
import com.cylabex.acts.data.callbacks.ChatThreadCallback;
import com.cylabex.acts.data.callbacks.MessageCallback;
import com.cylabex.acts.data.callbacks.ObjectListCallback;
import com.cylabex.acts.data.callbacks.ResponseCallback;
import com.cylabex.acts.data.callbacks.SectionListCallback;
import com.cylabex.acts.data.callbacks.StatusCallback;
import com.cylabex.acts.data.callbacks.TextCallback;
import com.cylabex.acts.inbox.Conversation;
import com.cylabex.acts.inbox.chats.ChatMessage;
import com.cylabex.acts.errors.ErrorBuilder;
import com.cylabex.acts.xmlparser.FeedXmlParser;
import com.cylabex.acts.xmlparser.XmlParser;
import com.cylabex.acts.data.callbacks.remote.ApiWorkspaceSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless apart from the static instance, so one object can serve any number of requests in
 * flight at the same time. Every method returns at once, and results arrive later through the
 * callback it was given. Most transport failures are converted by ErrorBuilder. Callers get either
 * the built error object (onError) or only its message text (onFailure), depending on which
 * callback type the method accepts.
 */
public class SectionDataSourceRemote implements ApiWorkspaceSource {

    /**
     * Holds the shared object once getInstance has run; it is null before the first call and again
     * after resetInstance.
     */
    private static SectionDataSourceRemote instance;

    /**
     * Creates the object on the first call and returns that same object on every later call until
     * resetInstance clears it. There is no locking around the null check.
     */
    public static SectionDataSourceRemote getInstance() {
        if (instance == null)
            instance = new SectionDataSourceRemote();

        return instance;
    }

    /**
     * Only drops the reference. Requests already sent keep their own handlers and callbacks and
     * still complete, and the next getInstance call builds a new object.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * Posts to the same thanks endpoint as sendThanksUser. The difference is the callback type:
     * this one reports through ErrorLabelCallback. The raw reply text is passed on unparsed, so
     * the caller decides what counts as success.
     */
    public void sendThanks(HashMap<String,String> params,final ErrorLabelCallback callback){
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();


        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/thanks_user.asp",
                params,new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Uploads bookmarks one request at a time, with no batching. For a list of three bookmarks,
     * three independent POSTs go out, and onSuccess can fire up to three times, each time with a
     * single-element list. An empty list sends nothing and never calls the callback. Replies may
     * arrive in any order, so callers must not assume they match the order of the input list.
     */
    public void syncBookmarks(List<Section> bookmarks, final SectionListCallback callback) {
        Log.d("SectionDataSourceRemote", "syncDB: ");

        // The loop variable is final because each anonymous callback below captures its own
        // bookmark. That is how a success reply is tied back to the exact Section that was sent.
        for (final Section bookmark : bookmarks) {
            HashMap<String, String> params = new HashMap<>();

            // The server field names differ from the model getters: act_id comes from
            // getSectionCode, section_id from getId, and chapter_id from getChapterNo. Keep this
            // mapping intact when editing either side.
            params.put("act_id", String.valueOf(bookmark.getSectionCode()));
            params.put("section_id", String.valueOf(bookmark.getId()));
            params.put("title", bookmark.getTitle());
            // The bookmarked flag is sent as the text "1" or "0", not "true" or "false".
            params.put("bookmark", bookmark.isBookmarked() ? "1" : "0");
            // Only the note is defaulted: a null note becomes an empty string. The other values
            // are put into the map as returned, so a null title or timestamp is stored as null in
            // the HashMap.
            params.put("notes", bookmark.getNote() == null ? "" : bookmark.getNote());
            params.put("timestamp", bookmark.getTimeModified());
            params.put("chapter_id", bookmark.getChapterNo());

            // A separate handler is created for every bookmark, matching the pattern used by every
            // other method here.
            NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

            networkRequestHandler.postWithParams(
                    "https://www.actsportal.example/api/common/bookmark_this.asp",
                    params,
                    new NetworkRequestHandler.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Success is judged by searching the lowercased reply for "true".
                            // "TRUE" and "ok:true" both pass, while an empty reply or "false" does
                            // not. When the word is absent, the callback is not called at all.
                            if (response.toLowerCase().contains("true")) {
                                List<Section> res = new ArrayList<Section>();
                                res.add(bookmark);

                                callback.onSuccess(res);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Network failures during sync are only logged. The callback receives
                            // nothing, so a caller counting onSuccess calls sees fewer results
                            // than bookmarks sent.
                            Log.d("SectionDataSourceRemote", "onError: ");
                        }
                    });

        }
    }

    /**
     * Returns the server's reply text on success. A failure is reduced to the ErrorBuilder message
     * string and delivered through onFailure rather than an error object.
     */
    public void updateSocialProfile(HashMap<String, String> params, final StatusCallback callback) {

        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/social_profile_update_dual.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onFailure(new ErrorBuilder().fromVolleyError(error).getMessage());
                    }

                }
        );
    }

    /**
     * Single-bookmark counterpart to syncBookmarks. It posts to a different endpoint using
     * parameters the caller has already built, and passes the raw reply on without checking for
     * "true".
     */
    public void addBookmark(HashMap<String, String> params, final ErrorNoticeCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/bookmark_this_api.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                }
        );
    }

    /**
     * Sends a forum post and passes the reply text straight to the callback. Any interpretation of
     * that text is left to the caller.
     */
    public void postForum(HashMap<String, String> params, final ErrorTextCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();
        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/forum_post.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Fetches the private-message conversation list. The XML reply is parsed into a DOM Document,
     * then FeedXmlParser turns it into Conversation objects.
     */
    public void fetchPmSenderList(HashMap<String, String> params, final InboxListCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/pm_sender_list.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A fresh factory and builder are made on each reply. The reply string is
                        // wrapped in a StringReader, so the XML is read as characters and no byte
                        // encoding step is involved.
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource is = new InputSource();
                            is.setCharacterStream(new StringReader(response));

                            Document doc = db.parse(is);

                            FeedXmlParser feedParser = new FeedXmlParser();
                            List<Conversation> inboxMessages = feedParser.parseInboxMessages(doc);

                            // The cast needs parseInboxMessages to hand back an ArrayList, since
                            // the callback takes ArrayList<Conversation>. Any other List type
                            // throws ClassCastException here, and no catch clause below handles
                            // it.
                            callback.onSuccess((ArrayList<Conversation>) inboxMessages);
                        } catch (SAXException e) {
                            // Each of these catch clauses only prints the stack trace. After
                            // malformed XML, neither onSuccess nor onError is called, so the
                            // caller never learns the request finished.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Fetches the messages of one conversation thread. It parses the same way as
     * fetchPmSenderList, but the result is the LinkedList that parseChatItems builds.
     */
    public void fetchPmMessageList(HashMap<String, String> params, final ChatThreadCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();
        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/pm_msg_list.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource is = new InputSource();
                            is.setCharacterStream(new StringReader(response));

                            Document doc = db.parse(is);

                            FeedXmlParser feedParser = new FeedXmlParser();
                            LinkedList<ChatMessage> messages = feedParser.parseChatItems(doc);

                            callback.onSuccess(messages);
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                }
        );
    }

    /**
     * Downloads the server's saved bookmarks. Unlike syncBookmarks, it takes no caller parameters.
     */
    public void fetchBookmarks(final ErrorSectionListCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        // An empty map is still passed because postWithParams requires one; the request carries no
        // form fields from this method.
        HashMap<String, String> params = new HashMap<>();
        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/bookmark_get.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            XmlParser xmlParser = new XmlParser();
                            // XmlParser reads a stream rather than a Document. String.getBytes()
                            // encodes with the platform default charset, so the parser must read
                            // with a matching encoding for non-ASCII titles to survive.
                            ArrayList<Section> bookmarks =
                                    xmlParser.parseBookmarks(new ByteArrayInputStream(response.getBytes()));

                            callback.onSuccess(bookmarks);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                }
        );
    }

    /**
     * Loads a fixed XML document list using the handler's getString instead of a parameter POST.
     * The reply is parsed into DocumentItem entries through FeedXmlParser.
     */
    public void fetchGstPdf(final ErrorDocumentListCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.getString(
                "https://www.actsportal.example/api/common/xml/gst_pdf.xml",
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();

                            InputSource inputSource = new InputSource();
                            inputSource.setCharacterStream(new StringReader(response));

                            Document doc = db.parse(inputSource);

                            FeedXmlParser feedParser = new FeedXmlParser();
                            ArrayList<DocumentItem> items = feedParser.parseDocuments(doc);

                            callback.onSuccess(items);
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Posts to the follow-data endpoint and parses the reply into a list of User objects.
     * refreshFollowData runs the same steps against the same endpoint.
     */
    public void fetchFollowData(HashMap<String, String> params, final ErrorUserListCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/follow_data.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();

                            InputSource inputSource = new InputSource();
                            inputSource.setCharacterStream(new StringReader(response));

                            Document doc = db.parse(inputSource);

                            FeedXmlParser feedParser = new FeedXmlParser();
                            ArrayList<User> items = feedParser.parseUsers(doc);

                            callback.onSuccess(items);
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Identical in request and parsing to fetchFollowData; the only difference is that the locals
     * here are declared final. The two methods are kept apart only by their names.
     */
    public void refreshFollowData(HashMap<String, String> params, final ErrorUserListCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/follow_data.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();

                            final InputSource inputSource = new InputSource();
                            inputSource.setCharacterStream(new StringReader(response));

                            final Document doc = db.parse(inputSource);

                            FeedXmlParser feedParser = new FeedXmlParser();
                            ArrayList<User> items = feedParser.parseUsers(doc);

                            callback.onSuccess(items);
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Loads paid plans. One XML reply carries both the plan strip items and a form, and they are
     * delivered through two separate callback methods.
     */
    public void fetchPaidPlans(HashMap<String, String> params, final FormCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/paid_plans.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            XmlParser xmlParser = new XmlParser();

                            // first entry holds the plan items, second the form
                            List<Object> list =
                                    xmlParser.parsePaidPlans(new ByteArrayInputStream(response.getBytes()));

                            // Both casts are unchecked. They rely on parsePaidPlans always
                            // returning at least two entries in this order, or a cast or index
                            // error is thrown that the catch clauses below do not cover.
                            List<StripItem> items = (List<StripItem>) list.get(0);
                            Form form = (Form) list.get(1);

                            // onForm is always called before onSuccess. A caller can therefore
                            // rely on the form being set up by the time the plan items arrive.
                            callback.onForm(form);
                            callback.onSuccess(items);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // This method also logs the failure before passing it on, which most of
                        // the other methods do not do.
                        Log.d("SectionDataSourceRemote", "onError: ");
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                }
        );
    }

    /**
     * Returns the leaderboard points reply as a plain string. Any parsing of the number is left to
     * the ErrorTokenCallback implementation.
     */
    public void fetchLeaderboardPoints(HashMap<String, String> params, final ErrorTokenCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/get_lb_points.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                }
        );
    }

    /**
     * Generic feed loader whose endpoint is not fixed. The request URL is read from the "url"
     * entry of params, so the caller must put it there.
     */
    public void fetchUrlData(HashMap<String, String> params, final ErrorListCallback callback) {
        // The "url" entry is also left in params, so it is sent to the server as a form field
        // along with the other entries.
        final String url = params.get("url");

        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                url,
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Logs the entire reply body, which can be long for large feeds.
                        Log.d("SectionDataSourceRemote", "onResponse: " + response);

                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();

                            final InputSource inputSource = new InputSource();
                            inputSource.setCharacterStream(new StringReader(response));

                            final Document doc = db.parse(inputSource);

                            FeedXmlParser feedParser = new FeedXmlParser();
                            // parseFeedWithConfig returns a two-slot array, judging by the code
                            // below. Slot 0 holds a list of groups of StripItem and slot 1 holds
                            // the Preferences describing the feed.
                            Object[] items = feedParser.parseFeedWithConfig(doc);

                            // A null result from the parser is the only parse outcome reported as
                            // an error. It is delivered as a generic ErrorBuilder().create()
                            // error, not one derived from the reply.
                            if (items != null) {
                                Preferences detail = (Preferences) items[1];

                                // Builds a synthetic header item from the Preferences. Caption
                                // becomes the title, extra becomes the URL, and position, note and
                                // footer are copied across.
                                StripItem common = new StripItem();
                                common.setTitle(detail.getCaption());
                                common.setUrl(detail.getExtra());
                                common.setPosition(detail.getPosition());
                                common.setNote(detail.getNote());
                                common.setFooter(detail.getFooter());

                                ArrayList<StripItem> commonList = new ArrayList<StripItem>();
                                ArrayList<ArrayList<StripItem>> newList;

                                // The image is never set on this new StripItem, so the test
                                // depends only on whatever getImage returns by default. In
                                // practice the header is added only when detail.getExtra() gives a
                                // URL.
                                if (common.getUrl() == null && common.getImage() == null) {
                                    newList = (ArrayList<ArrayList<StripItem>>) items[0];
                                } else {
                                    // put the header item in front of the first group
                                    commonList.add(common);
                                    // Example: with groups [[a, b], [c]] and a non-null extra, the
                                    // first group becomes [header, a, b] and the result is
                                    // [[header, a, b], [c]]. This path needs at least one group,
                                    // or get(0) throws.
                                    commonList.addAll(((ArrayList<ArrayList<StripItem>>)items[0]).get(0));

                                    // newList is the same list object as items[0], not a copy.
                                    // Replacing index 0 changes the parser's list in place.
                                    newList = (ArrayList<ArrayList<StripItem>>) items[0];
                                    newList.set(0, commonList);
                                }

                                // The grouped list is delivered before onDetail. A caller that
                                // needs the Preferences in order to render the list has to keep
                                // the list until onDetail arrives.
                                callback.onSuccess(newList);
                                callback.onDetail(detail);
                            } else {
                                // This only covers a null parse result. Exceptions thrown while
                                // parsing still go to the catch clauses below, which report
                                // nothing to the callback.
                                callback.onError(new ErrorBuilder().create());
                            }

                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        Log.d("SectionDataSourceRemote", "onError: " + error.toString());
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                }
        );
    }

    /**
     * Fetches one user's profile and parses it into a single User with
     * FeedXmlParser.parseUserInfo.
     */
    public void fetchUserDetails(HashMap<String, String> params, final ErrorUserCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();
        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/user_details.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();

                            InputSource inputSource = new InputSource();
                            inputSource.setCharacterStream(new StringReader(response));

                            Document doc = db.parse(inputSource);

                            FeedXmlParser feedParser = new FeedXmlParser();
                            User user = feedParser.parseUserInfo(doc);

                            callback.onSuccess(user);
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Fetches related threads for the given params using FeedXmlParser.parseThreads.
     */
    public void fetchRelated(HashMap<String, String> params, final ErrorItemListCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/get_related.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource inputSource = new InputSource();
                            inputSource.setCharacterStream(new StringReader(response));

                            Document doc = db.parse(inputSource);

                            FeedXmlParser feedParser = new FeedXmlParser();
                            // A raw ArrayList is passed on. Its element type is whatever
                            // parseThreads produces, and ErrorItemListCallback receives it
                            // unchecked.
                            ArrayList items = feedParser.parseThreads(doc);

                            callback.onSuccess(items);
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Fetches the subjects for notes with no caller parameters, reading the reply as a byte stream
     * through XmlParser.parseNotesSub.
     */
    public void fetchNotesSub(final ErrorSubjectListCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        HashMap<String, String> params = new HashMap<>();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/get_notes_sub.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            XmlParser xmlParser = new XmlParser();
                            List<Subject> subjects =
                                    xmlParser.parseNotesSub(new ByteArrayInputStream(response.getBytes()));

                            callback.onSuccess(subjects);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Loads comments for the given params into a CommentList through XmlParser.parseComments.
     */
    public void fetchComments(HashMap<String, String> params, final ErrorCommentListCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/get_comment.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // bare ampersands would break the XML parser
                            response = response.replace("&", "and");

                            // After the replacement, a reply containing "Q & A" reaches the parser
                            // as "Q and A". The replace affects every ampersand in the reply,
                            // including any that begin an entity reference.
                            XmlParser xmlParser = new XmlParser();
                            CommentList comments =
                                    xmlParser.parseComments(new ByteArrayInputStream(response.getBytes()));

                            callback.onSuccess(comments);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Fetches an arbitrary URL through the handler's cached-request variant with an empty
     * parameter map. The body is returned unparsed through ErrorNameCallback.
     */
    public void fetchFromUrl(String url, final ErrorNameCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();
        networkRequestHandler.getWithCachedParams(
                url,
                new HashMap<String, String>(),
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                }
        );
    }

    /**
     * Same endpoint as sendThanks, but it reports through ErrorMessageCallback. Either method can
     * be used, depending on the callback type the caller already has.
     */
    public void sendThanksUser(HashMap<String, String> params, final ErrorMessageCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/thanks_user.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                }
        );
    }

    /**
     * Native login. The raw reply text goes to onSuccess, so reading the session data from it is
     * up to the caller. Failures arrive only as a message string.
     */
    public void loginNative(HashMap<String, String> params, final TextCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/login_native_dual.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onFailure(new ErrorBuilder().fromVolleyError(error).getMessage());
                    }
                }
        );
    }

    /**
     * Social login against its own endpoint, with the same success and failure handling as
     * loginNative.
     */
    public void loginSocial(HashMap<String, String> params, final TextCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/login_social_dual.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onFailure(new ErrorBuilder().fromVolleyError(error).getMessage());
                    }
                }
        );
    }

    /**
     * Accepts any Map rather than only HashMap, unlike the other posting methods.
     */
    public void gcmLogout(Map<String, String> params, final ResponseCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/gcm_logout.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Passes the VolleyError's own getMessage straight through without
                        // ErrorBuilder. Throwable.getMessage can be null, so onFailure may receive
                        // null here.
                        callback.onFailure(error.getMessage());
                    }
                }
        );
    }
    /**
     * Loads the master feed. FeedXmlParser.parseOwnThreads returns a list of mixed objects, and it
     * is handed over as List<Object>.
     */
    public void fetchMasterFeed(HashMap<String, String> params,final ObjectListCallback callback){
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/master_feed.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource inputSource = new InputSource();
                            inputSource.setCharacterStream(new StringReader(response));

                            Document doc = db.parse(inputSource);

                            FeedXmlParser feedParser = new FeedXmlParser();
                            List<Object> items = feedParser.parseOwnThreads(doc);

                            callback.onSuccess(items);
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onFailure(new ErrorBuilder().fromVolleyError(error).getMessage());
                    }
                });
    }

    /**
     * General-purpose POST to a URL chosen by the caller. The reply text goes to onSuccess, and
     * errors go to onFailure as ErrorBuilder's message string.
     */
    public void postTo(String url, HashMap<String, String> params,final MessageCallback callback){
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();
        networkRequestHandler.postWithParams(url, params, new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFailure(new ErrorBuilder().fromVolleyError(error).getMessage());
            }
        });
    }

    /**
     * Sends a private message and returns the server's reply text through ErrorValueCallback.
     */
    public void sendPm(HashMap<String, String> params, final ErrorValueCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/pm_send.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }

    /**
     * Deletes a bookmark on the server. It mirrors addBookmark, with the same callback type and
     * raw reply handling but a different endpoint.
     */
    public void deleteBookmark(HashMap<String, String> params, final ErrorNoticeCallback callback) {
        NetworkRequestHandler networkRequestHandler = new NetworkRequestHandler();

        networkRequestHandler.postWithParams(
                "https://www.actsportal.example/api/common/bookmark_del.asp",
                params,
                new NetworkRequestHandler.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(new ErrorBuilder().fromVolleyError(error));
                    }
                });
    }
}
