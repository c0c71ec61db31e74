/*
 * Loads coaching content from the portal API and hands the results to caller callbacks. Each fetch
 * method sends its parameters through a NetworkRequestHandler. Most then parse the reply string
 * into a DOM Document, turn it into model objects with a new ResponseParser, and pass them to the
 * callback's onSuccess. Volley failures reach onError through ApiError.fromVolleyError. Results
 * arrive asynchronously, so callers must not expect data when a fetch method returns. Some methods
 * use the handler stored in this object; others create a fresh NetworkRequestHandler for the
 * single call.
 */
package com.selbera.coaching.remote;

import com.android.volley.VolleyError;
import com.selbera.coaching.ApiError;
import com.selbera.coaching.data.ContentCallback;
import com.selbera.coaching.data.ListCallback;
import com.selbera.coaching.data.ResponseParser;
import com.selbera.coaching.data.SubjectMaterialRepository;
import com.selbera.coaching.model.ChapterList;
import com.selbera.coaching.model.Faculty;
import com.selbera.coaching.model.FeedItem;
import com.selbera.coaching.model.SearchInfo;
import com.selbera.coaching.model.Subject;
import com.selbera.coaching.model.SubjectMaterial;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CoachingRepository implements SubjectMaterialRepository {

    /**
     * Used by fetchAuthor, fetchSliderFeed, fetchMaster, fetchSubjectListByJoinId,
     * fetchSubjectListForRequest and fetchSubjectListWithParams; the other fetch methods build
     * their own NetworkRequestHandler and ignore this field.
     */
    private NetworkRequestHandler handler;
    public static CoachingRepository instance;

    /**
     * Lazily creates the shared instance. The handler argument matters only on the first call,
     * while instance is still null; later calls return that same object whatever handler they
     * pass.
     */
    public static CoachingRepository getInstance(NetworkRequestHandler handler) {

        if (instance == null) {

            instance = new CoachingRepository(handler);

        }

        return instance;

    }

    /**
     * The constructor is public, so callers can also build separate repositories that share
     * nothing with the lazily created instance.
     */
    public CoachingRepository(NetworkRequestHandler handler) {
        this.handler = handler;
    }


    /**
     * The caller's map is sent unchanged, and the handler adds its default fields. The same map
     * also supplies oc_sub_join_id to the parser, so if that key is missing the parser receives
     * null.
     */
    public void fetchChapterList(final Map<String, String> params, final ContentCallback callback) {

        new NetworkRequestHandler().postRequest("https://www.coaching-portal.example/api/coaching2/get_chapter_list_public.asp", params, new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // A new factory and builder are made for each response, so no parser state is
                    // carried between calls.
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    InputSource src = new InputSource(new StringReader(response));
                    Document doc = documentBuilder.parse(src);
                    ResponseParser parser = new ResponseParser();
                    // The join id is passed alongside the Document, presumably so the parser can
                    // attach it to the resulting ChapterList.
                    ChapterList chapterList = parser.parseChapterList(doc, params.get("oc_sub_join_id"));

                    callback.onSuccess(chapterList);
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    // XML, reader or parser-setup failures are all reported as the same generic
                    // ApiError detail, separate from the Volley error path below.
                    callback.onError(new ApiError().newError());

                }
            }

            @Override
            public void onError(VolleyError ex) {
                // Timeouts and HTTP failures, which Volley reports once its single retry is used
                // up, are converted by ApiError into the callback's error form.
                callback.onError(new ApiError().fromVolleyError(ex));
            }
        });
    }

    public void fetchAuthor(String authorId, final ContentCallback callback) {

        final Map<String, String> params = new HashMap<>();
        // authorId is already a String, so valueOf leaves it as it is, except that a null id
        // becomes the text "null".
        params.put("author_id", String.valueOf(authorId));

        handler.postRequest("https://www.coaching-portal.example/api/coaching2/get_author.asp", params, new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource src = new InputSource(new StringReader(response));
                    Document doc = builder.parse(src);
                    ResponseParser parser = new ResponseParser();
                    // The parsed Faculty is delivered on its own rather than inside a list.
                    Faculty faculty = parser.parseAuthor(doc);

                    callback.onSuccess(faculty);
                } catch (SAXException | IOException | ParserConfigurationException e) {
                    callback.onError(new ApiError().newError());
                }
            }

            @Override
            public void onError(VolleyError ex) {
                callback.onError(new ApiError().fromVolleyError(ex));
            }
        });
    }

    /**
     * The body is delivered raw as a String with no XML step, so this method has no parse-failure
     * branch and only Volley errors reach onError.
     */
    public void fetchPendingContent(final ContentCallback callback) {
        new NetworkRequestHandler().getRequest("https://www.coaching-portal.example/api/coaching2/pen_con.asp", new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError ex) {
                callback.onError(new ApiError().fromVolleyError(ex));
            }
        });
    }


    public void fetchSubjectList(final Map<String, String> params, final ListCallback callback) {
        // postRequestQuiet does not log the response or copy params into the URL, and it keeps
        // Volley's header-based caching without the one-day override.
        new NetworkRequestHandler().postRequestQuiet("https://www.coaching-portal.example/api/coaching2/get_subject_list_public.asp", params, new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    Reader reader = new StringReader(response);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource src = new InputSource(reader);
                    Document doc = builder.parse(src);
                    ResponseParser parser = new ResponseParser();
                    ArrayList<SubjectMaterial> subjects = parser.parseSubjects(doc);

                    // The result list is mixed: a SearchInfo header first, then the subjects.
                    // Example: three parsed subjects for q "math" give four items, the first
                    // holding count "3" and query "math".
                    ArrayList<Object> items = new ArrayList<>();
                    if (subjects.size() > 0) {
                        SearchInfo info = new SearchInfo();
                        info.setCount(String.valueOf(subjects.size()));
                        // Taken from the caller's map; if there is no "q" key the header's query
                        // is null.
                        info.setQuery(params.get("q"));
                        items.add(info);

                        items.addAll(subjects);
                    }

                    // When no subjects come back, onSuccess gets an empty list with no SearchInfo
                    // header.
                    callback.onSuccess(items);
                } catch (SAXException | IOException | ParserConfigurationException e) {

                    callback.onError(new ApiError().newError());

                }
            }

            @Override
            public void onError(VolleyError ex) {
                callback.onError(new ApiError().fromVolleyError(ex));
            }
        });
    }

    /**
     * Takes a HashMap rather than a Map, so callers must supply that concrete type.
     */
    public void fetchSliderFeed(HashMap<String, String> params, final ListCallback callback) {
        handler.postRequest("https://www.coaching-portal.example/api/common/slider_feed.asp", params, new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource src = new InputSource(new StringReader(response));
                    Document doc = builder.parse(src);
                    ResponseParser parser = new ResponseParser();
                    ArrayList<FeedItem> feature = parser.parseFeaturedItems(doc);
                    callback.onSuccess(feature);
                } catch (SAXException e) {
                    // Each of the three parse failures builds the same detail with a fixed
                    // user-facing message and prints the stack trace; only the order of those two
                    // steps differs between the catch blocks.
                    ApiError.Details apiLevelError = new ApiError().newError();
                    apiLevelError.setMessage("Failed to load featured content at this moment");
                    callback.onError(apiLevelError);
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    ApiError.Details apiLevelError = new ApiError().newError();
                    apiLevelError.setMessage("Failed to load featured content at this moment");
                    callback.onError(apiLevelError);
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                    ApiError.Details apiLevelError = new ApiError().newError();
                    apiLevelError.setMessage("Failed to load featured content at this moment");
                    callback.onError(apiLevelError);
                }
            }

            @Override
            public void onError(VolleyError ex) {
                callback.onError(new ApiError().fromVolleyError(ex));
            }

        });
    }

    /**
     * No parameters are given, so the request body holds only the handler's defaults.
     */
    public void fetchMaster(final ListCallback callback) {
        handler.getRequest("https://www.coaching-portal.example/api/coaching2/get_master.asp", new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource src = new InputSource(new StringReader(response));
                    Document doc = builder.parse(src);
                    ResponseParser parser = new ResponseParser();
                    // parseMasterList returns a raw ArrayList, so the element type is not checked
                    // here and is passed straight to the callback.
                    ArrayList master = parser.parseMasterList(doc);
                    callback.onSuccess(master);
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError ex) {
                callback.onError(new ApiError().fromVolleyError(ex));
            }
        });
    }

    /**
     * The query is sent as oc_sub_join_id. Unlike fetchSubjectList, the result has no SearchInfo
     * header, only subjects.
     */
    public void fetchSubjectListByJoinId(String query, final ListCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oc_sub_join_id", query);
        handler.postRequest("https://www.coaching-portal.example/api/coaching2/get_subject_list_public.asp", params, new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    Reader reader = new StringReader(response);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource src = new InputSource(reader);
                    Document doc = builder.parse(src);
                    ResponseParser parser = new ResponseParser();
                    ArrayList<SubjectMaterial> subjects = parser.parseSubjects(doc);


                    // The callback receives only SubjectMaterial items, possibly an empty list.
                    callback.onSuccess(subjects);
                } catch (SAXException | IOException | ParserConfigurationException e) {

                    callback.onError(new ApiError().newError());

                }
            }

            @Override
            public void onError(VolleyError ex) {
                callback.onError(new ApiError().fromVolleyError(ex));
            }
        });
    }

    public void fetchSubjectListForRequest(Subject subject, final ListCallback callback) {
        // Subject.toParams builds the form fields, and the handler then adds its defaults on top.
        handler.postRequest("https://www.coaching-portal.example/api/coaching2/get_subject_list_public.asp", subject.toParams(), new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    Reader reader = new StringReader(response);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource src = new InputSource(reader);
                    Document doc = builder.parse(src);
                    ResponseParser parser = new ResponseParser();
                    ArrayList<SubjectMaterial> subjects = parser.parseSubjects(doc);


                    callback.onSuccess(subjects);
                } catch (SAXException | IOException | ParserConfigurationException e) {

                    callback.onError(new ApiError().newError());

                }
            }

            @Override
            public void onError(VolleyError ex) {
                callback.onError(new ApiError().fromVolleyError(ex));
            }
        });
    }

    public void fetchSubjectListByAuthor(int authorId, final ListCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The int id is sent as decimal text; for example 42 becomes "42".
        params.put("author_id", String.valueOf(authorId));

        new NetworkRequestHandler().postRequest("https://www.coaching-portal.example/api/coaching2/get_subject_list_public.asp", params, new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    Reader reader = new StringReader(response);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource src = new InputSource(reader);
                    Document doc = builder.parse(src);
                    ResponseParser parser = new ResponseParser();
                    ArrayList<SubjectMaterial> subjects = parser.parseSubjects(doc);


                    callback.onSuccess(subjects);
                } catch (SAXException | IOException | ParserConfigurationException e) {

                    callback.onError(new ApiError().newError());

                }
            }

            @Override
            public void onError(VolleyError ex) {
                callback.onError(new ApiError().fromVolleyError(ex));
            }
        });
    }


    /**
     * Posts to the same subject-list endpoint as the other subject fetches, using the caller's map
     * and returning the subjects without a header.
     */
    public void fetchSubjectListWithParams(Map<String, String> params, final ListCallback callback) {
        handler.postRequest("https://www.coaching-portal.example/api/coaching2/get_subject_list_public.asp", params, new NetworkRequestHandler.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    Reader reader = new StringReader(response);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource src = new InputSource(reader);
                    Document doc = builder.parse(src);
                    ResponseParser parser = new ResponseParser();
                    ArrayList<SubjectMaterial> subjects = parser.parseSubjects(doc);


                    callback.onSuccess(subjects);
                } catch (SAXException | IOException | ParserConfigurationException e) {

                    callback.onError(new ApiError().newError());

                }
            }

            @Override
            public void onError(VolleyError ex) {
                callback.onError(new ApiError().fromVolleyError(ex));
            }
        });
    }


}
