/*
 * Shows one module item as a web page in a WebView with a native comment thread and a comment box
 * below it, acting as the DetailsView driven by DetailsModulePresenter. onCreate builds the
 * presenter from the "data" argument, onCreateView binds the views and asks the presenter for the
 * item, and onActivityCreated requests the comments, which come back through showComments.
 * setContent configures the WebView and posts the content's form data; every link tapped
 * afterwards is handed to the presenter instead of being loaded directly. The pageLoaded and
 * redirectPending flags decide when a finished page reveals the comments, and postingComment spans
 * a comment post until the presenter answers.
 */
package com.cylabex.acts.modules.remote.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Startable;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.CommentAdapter;
import com.cylabex.acts.adapters.CustomLinearLayoutManager;
import com.cylabex.acts.data.Comment;
import com.cylabex.acts.data.CommentList;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.profile.ActivityProfile;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The attaching context must implement ParentHost, because onAttach casts it and throws
 * ClassCastException otherwise; host activities must also be BaseFragmentActivity for the menu
 * code.
 */
public class CommentsDetailFragment extends Fragment implements DetailsView {

    private WebView webView;
    private RecyclerView commentsList;
    private CommentAdapter commentAdapter;
    private ProgressBar commentsProgress, contentProgress, postProgress;
    private SearchView searchView;
    private TextView progressMessage;
    private EditText commentInput;
    private NestedScrollView scrollView;
    private View bottomBar;
    private ImageView postIcon;
    private View postCommentButton;
    private TextView replyToText;
    private LinearLayout closeReply;
    private RelativeLayout replyInfo;
    /**
     * Read from the "data" argument in onCreate; when it is null, moduleName becomes "" and the
     * switches fall to their default branches.
     */
    private DownloadItem moduleItem;
    private DetailsModulePresenter presenter;
    /**
     * Comment being answered; when set, sendComment adds its grouped_by value, and the close
     * button and reload clear it.
     */
    private Comment replyTarget = null;
    /**
     * Last link intercepted from the page, reused when permission request 1 is granted to retry
     * openExternal.
     */
    private String currentUrl;
    // Set once a page has finished loading without an intercepted redirect in between
    private boolean pageLoaded = false;
    /**
     * Position of the view tapped to reply, recorded by both onReplyClick handlers.
     */
    private float replyX;
    private float replyY;
    /**
     * Set when a link is intercepted before the current page finished; the next onPageFinished
     * then skips the reveal step once and clears it.
     */
    private boolean redirectPending = false;
    /**
     * True from sendComment until showComments, or reload in non-native mode, handles the answer;
     * while true, loadComments leaves the comments spinner hidden because the bottom bar shows its
     * own progress.
     */
    private boolean postingComment = false;
    private AppPreferences sessionManager;
    private String moduleName;
    /**
     * Fallback file URI for request code 1 when the chooser returns RESULT_OK with no Intent.
     */
    private String pendingFileUrl;
    /**
     * Pending WebView upload callback for chooser request code 1; fileCallback below serves
     * request code 2.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileCallback;

    /**
     * A message with what == 1 steps the WebView back one page, checking canGoBack again when the
     * message runs because history may have changed since it was posted.
     */
    private Handler backHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && webView.canGoBack()) webView.goBack();
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ParentHost host = (ParentHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure is sent to Crashlytics instead of crashing, which can leave presenter null;
        // onResume checks for that.
        try {
            moduleItem = getArguments().getParcelable("data");
            presenter = new DetailsModulePresenter(RepositoryProvider.createRepository(getActivity()), this);
            sessionManager = new AppPreferences(getActivity());
            // moduleName keys the search hint, the comment endpoint and the comment parameters
            // throughout the class.
            moduleName = moduleItem != null ? moduleItem.getCategory() : "";
            setHasOptionsMenu(true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void setContent(DetailContent content) {

        try {
            webView.setWebChromeClient(new WebChromeClient() {
                // Nine document types offered by the upload chooser: Word, PowerPoint, Excel (old
                // and new formats), plain text, PDF and zip.
                String[] mimeTypes = new String[0];

                {
                    mimeTypes = new String[]{
                            "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            "application/vnd.ms-excel",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                            "text/plain",
                            "application/pdf",
                            "application/zip"
                    };
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    // An earlier upload request still waiting is answered with null before the new
                    // callback is stored, so every request the WebView makes gets exactly one
                    // answer.
                    if (CommentsDetailFragment.this.filePathCallback != null) {
                        CommentsDetailFragment.this.filePathCallback.onReceiveValue(null);
                    }
                    CommentsDetailFragment.this.filePathCallback = filePathCallback;

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                        if (mimeTypes.length > 0) {
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        }
                    } else {
                        String mimeTypesStr = "";
                        for (String mimeType : mimeTypes) {
                            mimeTypesStr += mimeType + "|";
                        }
                        intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                    }

                    Intent[] intentArray = new Intent[0];
                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                    // Request code 1 routes the result to the case in onActivityResult that
                    // answers filePathCallback.
                    startActivityForResult(chooserIntent, 1);
                    // Returning true tells the WebView the app owns this chooser request and will
                    // call the callback.
                    return true;
                }

            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Example: a link intercepted while the first page is still loading sets
                    // redirectPending, so that page's onPageFinished leaves pageLoaded false,
                    // takes the else branch and clears the flag; the page opened through the
                    // presenter then finishes with redirectPending false and reveals the comments.
                    if (redirectPending == false) pageLoaded = true;
                    if (pageLoaded && isAdded()) {
                        int uiMode = getResources().getConfiguration().uiMode;
                        // The comment list only appears when the bottom bar is visible, which
                        // setBookmarked(true) controls.
                        if (bottomBar.getVisibility() == View.VISIBLE)
                            commentsList.setVisibility(View.VISIBLE);
                        if (isAdded() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // setElevation needs Lollipop; the container is looked up on the
                            // activity, not in this fragment's view.
                            if (Utility.isNativeCommentingEnabled(moduleName))
                                getActivity().findViewById(R.id.wv_container).setElevation(8);
                        }
                        // Both the comments spinner and the page spinner are hidden once a real
                        // page has finished.
                        commentsProgress.setVisibility(ProgressBar.GONE);
                        setProgressVisible(false);
                    } else {
                        redirectPending = false;
                    }

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Every new load clears pageLoaded so a later onPageFinished must run before
                    // the comments are shown again.
                    pageLoaded = false;
                    setProgressVisible(true);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.d("FrDetailsModule", "onReceivedError: ");
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The base WebViewClient cancels the load on an SSL error; here it is only
                    // logged as well.
                    super.onReceivedSslError(view, handler, error);
                    Log.d("FrDetailsModule", "onReceivedSslError: ");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // currentUrl is cleared first, so on versions below Lollipop this overload
                    // intercepts the link without recording or forwarding it.
                    currentUrl = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        currentUrl = request.getUrl().toString();
                        presenter.checkBookmark(currentUrl);
                        presenter.openExternal(currentUrl);
                        // A link taken before the current page finished marks a pending redirect,
                        // keeping the in-flight page from revealing the comments.
                        if (pageLoaded == false) redirectPending = true;
                        pageLoaded = false;
                        // Returning true in both overloads means the WebView never navigates on
                        // its own; the presenter decides whether to check the bookmark, open
                        // externally or call loadUrl.
                        presenter.openPage(currentUrl);
                    }
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    currentUrl = url;
                    presenter.checkBookmark(url);
                    presenter.openExternal(url);
                    if (pageLoaded == false) redirectPending = true;
                    pageLoaded = false;
                    presenter.openPage(url);
                    return true;
                }
            });

            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves every touch to the WebView's own handling.
                    return false;
                }
            });
            // The whole user agent is replaced by "androidapp", so the server sees that string
            // instead of the default WebView agent.
            webView.getSettings().setUserAgentString("androidapp");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-up of Back is consumed, and only when the WebView has history;
                    // otherwise the event passes on to the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                        backHandler.sendEmptyMessage(1);
                        return true;
                    }
                    return false;
                }
            });
            content.getPostData();
            // The first page is opened by posting the content's form data. getBytes() without an
            // argument encodes it with the platform default charset.
            webView.postUrl("https://www.portal.example/api/common/redirectpost.asp", content.getPostData().getBytes());
        } catch (Exception e) {
            // Any failure here is printed and swallowed, leaving the WebView without content.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Uses the activity's menu inflater rather than the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.common_web, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(searchItem);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Example: "notice_circulars" gets the notices hint, "share_files" the files hint, and any
        // other name, including "", the common hint.
        switch (moduleName) {
            case "notice_circulars":
                searchView.setQueryHint(getString(R.string.search_hint_notices));
                break;
            case "share_files":
                searchView.setQueryHint(getString(R.string.search_hint_files));
                break;
            default:
                searchView.setQueryHint(getString(R.string.search_hint_common));
                break;
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openSearch(getActivity(), query, moduleName);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false lets SearchView handle typed text itself.
                return false;
            }
        });
        Utility.setupNotificationMenu(menu, (BaseFragmentActivity) getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fr_details_module, container, false);
        // Keeps the soft keyboard hidden when the screen opens, even though the comment box
        // exists.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        webView = view.findViewById(R.id.wv_topic);
        commentsList = view.findViewById(R.id.rv_comments);
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        // Reverse layout places adapter position 0 at the bottom of the list.
        layoutManager.setReverseLayout(true);
        commentsList.setLayoutManager(layoutManager);
        commentsProgress = view.findViewById(R.id.progress_comments);
        replyToText = view.findViewById(R.id.tv_comment);
        closeReply = view.findViewById(R.id.ll_close);
        replyInfo = view.findViewById(R.id.reply_info);
        postCommentButton = view.findViewById(R.id.ll_post_comment);
        bottomBar = view.findViewById(R.id.bottom_bar_comments);
        postIcon = bottomBar.findViewById(R.id.img_cmt_post);
        postProgress = bottomBar.findViewById(R.id.post_progress);
        contentProgress = view.findViewById(R.id.progress);
        scrollView = view.findViewById(R.id.scrollView);
        progressMessage = view.findViewById(R.id.tv_progress_msg);
        commentInput = view.findViewById(R.id.et_comment);
        // Closing the reply banner drops the reply target, so the next post goes out as a
        // top-level comment.
        closeReply.setOnClickListener(listener -> {
            replyTarget = null;
            replyInfo.setVisibility(View.GONE);
        });
        postCommentButton.setOnClickListener(listener -> {
            sendComment();
        });

        // Requested only after every view is bound, because presenter callbacks such as
        // setContent, setBookmarked and showComments write to these views.
        presenter.loadItem(moduleItem);

        // Without a banner ad the ad holder is collapsed and the scroll view's bottom margin set
        // to 0 so content fills the freed space.
        if (Utility.shouldShowBannerAd(sessionManager)) {
            AdView mAdView = view.findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            Utility.loadAd(mAdView);
        } else {
            ((AdView) view.findViewById(R.id.adView)).setVisibility(View.GONE);
            view.findViewById(R.id.ad_holder).setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) scrollView.getLayoutParams()).bottomMargin = 0;
        }
        return view;
    }

    /**
     * Requests comments only when native commenting is enabled for this module; the spinner is
     * shown in either case and is hidden by onPageFinished or showEmptyMessage.
     */
    private void loadComments() {
        try {
            if (Utility.isNativeCommentingEnabled(moduleName)) {
                HashMap<String, String> params = new HashMap<>();
                // A null moduleItem throws here, and the exception is sent to Crashlytics.
                params.put("mod_item_id", String.valueOf(moduleItem.getId()));
                params.put("module_name", moduleName);
                presenter.loadComments(params);
            }
            if (!postingComment && commentsProgress != null)
                commentsProgress.setVisibility(ProgressBar.VISIBLE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void setProgressVisible(boolean visible) {
        // Guarded by isAdded because WebView callbacks can arrive after the fragment has been
        // detached.
        if (isAdded()) {
            if (visible)
                contentProgress.setVisibility(ProgressBar.VISIBLE);
            else {
                contentProgress.setVisibility(ProgressBar.GONE);
            }
        }
    }

    @Override
    public void setBookmarked(boolean isBookmarked) {
        if (isBookmarked) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
            commentsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isAdded()) {
            if (isLoading) {
                bottomBar.setClickable(false);
                postIcon.setVisibility(View.INVISIBLE);
                postProgress.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setClickable(true);
                postIcon.setVisibility(View.VISIBLE);
                postProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreateView; presenter is null only if
        // onCreate failed.
        if (presenter != null) presenter.refresh();
    }

    @Override
    public void setPresenter(Startable presenter) {

    }


    @Override
    public void reload() {
        if (isAdded()) {
            replyTarget = null;
            replyInfo.setVisibility(View.GONE);
            ((EditText) getActivity().findViewById(R.id.et_comment)).setText("");
            if (Utility.isNativeCommentingEnabled(moduleName)) loadComments();
            else {
                if (postingComment) {
                    setLoading(false);
                    postingComment = false;
                    presenter.loadItem(moduleItem);
                }
            }
        }
    }


    /**
     * Input is trimmed, and blank input sends nothing; postingComment is set before that check.
     */
    public void sendComment() {
        if (isAdded()) {
            postingComment = true;
            String comment = commentInput.getText().toString().trim();
            if (!comment.equals("")) {

                String url = "";

                // Only "experts" and "forum" have their own reply endpoints; every other name,
                // including "", posts to the common comment endpoint.
                switch (moduleName) {
                    default:
                        url = "https://www.portal.example/api/common/comment_common.asp";
                        break;

                    case "experts":
                        url = "https://www.portal.example/api/common/experts_message_reply.asp";
                        break;
                    case "forum":
                        url = "https://www.portal.example/api/common/forum_message_reply.asp";
                        break;
                    case "share_files":
                        url = "https://www.portal.example/api/common/comment_common.asp";
                        break;
                    case "notice_circulars":
                        url = "https://www.portal.example/api/common/comment_common.asp";
                        break;
                    case "Judiciary":
                        url = "https://www.portal.example/api/common/comment_common.asp";
                        break;
                    case "news":
                        url = "https://www.portal.example/api/common/comment_common.asp";
                        break;
                }

                HashMap<String, String> prms = new HashMap<>();
                prms.put("item_id", String.valueOf(moduleItem.getId()));
                // The poster is identified by the member id saved in AppPreferences.
                prms.put("member_id", String.valueOf(sessionManager.getMemberIdStr()));
                prms.put("msg_body", comment);
                prms.put("module_name", moduleName);
                if (replyTarget != null) {
                    // grouped_by places the new comment in the same thread as the comment being
                    // answered.
                    prms.put("grouped_by", replyTarget.getGroupedBy());
                }
                presenter.postComment(prms, url);

            }
        }
    }

    @Override
    public void showHeader(String subject, String text) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        if (subject != null) share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        if (pendingFileUrl != null) {
                            results = new Uri[]{Uri.parse(pendingFileUrl)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
                break;
            case 2:
                // Code 2 answers the single-Uri callback with the returned data, or null when
                // there is none.
                Uri result = data == null ? null : data.getData();
                fileCallback.onReceiveValue(result);
                fileCallback = null;
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A granted request 1 retries opening the last intercepted link externally.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.openExternal(currentUrl);
                }
                break;
            case 2:
                if (grantResults.length > 0) {
                    int writePermissionResult = grantResults[0];
                }
        }
    }

    @Override
    public void showResult(String result) {
        if (isAdded())
            Snackbar.make(getView(), result, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showResult(errorMessage);
    }

    @Override
    public void showEmptyMessage(String emptyMessage) {
        if (isAdded()) {
            commentsProgress.setVisibility(View.GONE);
            progressMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showComments(CommentList comments) {
        if (isAdded()) {
            if (postingComment) {
                setLoading(false);
                postingComment = false;
            }
            if (commentAdapter != null && commentAdapter.getItemCount() > 0) {
                commentAdapter.setItems(comments.getComments());
            } else {
                progressMessage.setVisibility(View.GONE);
                if (comments != null) {
                    commentAdapter = new CommentAdapter(comments.getComments());
                    commentAdapter.setListener(new CommentAdapter.CommentActionListener() {
                        @Override
                        public void onCommentTap(CommentAdapter.CommentViewHolder holder, Comment comment) {
                            // Tapping a comment that has replies shows them in the holder's nested
                            // list with their own adapter, whose tap and like handlers do nothing.
                            ArrayList<Comment> replies = comment.getReplies();
                            if (replies.size() > 0) {
                                final CommentAdapter replyAdapter = new CommentAdapter(replies);
                                replyAdapter.setListener(new CommentAdapter.CommentActionListener() {
                                    @Override
                                    public void onUserClick(String userId) {
                                        // userId must be numeric text; Long.parseLong throws
                                        // otherwise.
                                        startActivity(ActivityProfile.createIntent(Long.parseLong(userId), getActivity()));
                                    }

                                    @Override
                                    public void onReplyClick(View txt, Comment comment) {
                                        replyTarget = comment;
                                        replyInfo.setVisibility(View.VISIBLE);
                                        replyToText.setText(comment.getUserName());
                                        // Prefills "@name " with the cursor at the end and forces
                                        // the keyboard open so the reply can be typed at once.
                                        commentInput.setText("@" + comment.getUserName() + " ");
                                        commentInput.setSelection(commentInput.getText().length());
                                        InputMethodManager inputManager = (InputMethodManager)
                                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                        replyX = txt.getX();
                                        replyY = txt.getY();
                                    }

                                    @Override
                                    public void onCommentTap(CommentAdapter.CommentViewHolder holder, Comment comment) {

                                    }

                                    @Override
                                    public void onLikeClick(Comment comment) {
                                    }
                                });
                                holder.replies.setVisibility(View.VISIBLE);
                                holder.replies.setAdapter(replyAdapter);
                            }
                        }

                        @Override
                        public void onLikeClick(Comment comment) {
                            HashMap<String, String> params = new HashMap<>();
                            // Likes go out under a module name with "_comment" appended, e.g.
                            // "forum" becomes "forum_comment", with the plain name in
                            // orgmodule_name and the comment's id as item_id.
                            params.put("module_name", moduleName + "_comment");
                            params.put("friend_id", String.valueOf(sessionManager.getMemberIdStr()));
                            params.put("item_id", String.valueOf(comment.getId()));
                            params.put("orgmodule_name", moduleName);
                            presenter.likeComment(params);
                        }

                        @Override
                        public void onUserClick(String userId) {
                            startActivity(ActivityProfile.createIntent(Long.parseLong(userId), getActivity()));
                        }

                        @Override
                        public void onReplyClick(View txt, Comment comment) {
                            // Same reply setup as the nested handler, applied to a top-level
                            // comment.
                            replyTarget = comment;
                            replyInfo.setVisibility(View.VISIBLE);
                            replyToText.setText(comment.getUserName());
                            commentInput.setText("@" + comment.getUserName() + " ");
                            commentInput.setSelection(commentInput.getText().length());
                            InputMethodManager inputManager = (InputMethodManager)
                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            replyX = txt.getX();
                            replyY = txt.getY();
                        }
                    });

                    commentsList.setAdapter(commentAdapter);
                }
            }

        }
    }

    @Override
    public void openIntent(Intent intent) {
        if (isAdded()) {
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                showResult("No app found to open this link");
            } catch (Exception e) {
                e.printStackTrace();
            }
            getActivity().finish();
        }
    }

    @Override
    public void showSuccess(String successMessage) {
        showResult(successMessage);
    }

    public static CommentsDetailFragment newInstance(DownloadItem model) {
        // Stores the item under the "data" key that onCreate reads back.
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", model);
        CommentsDetailFragment fragment = new CommentsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadComments();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            presenter.loadHeader();
        } else if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) webView.goBack();
            else getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Has no methods; it only marks which host contexts onAttach accepts.
     */
    public interface ParentHost {

    }

}
