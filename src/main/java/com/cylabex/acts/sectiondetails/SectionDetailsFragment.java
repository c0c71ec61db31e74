/*
 * Shows one section's HTML text in a WebView and adds in-page search highlighting, copy and share
 * of selected text, bookmarking, a related-content list and a link to the next section. The host
 * activity must implement SectionDetailsHost. onCreate reads the section from the arguments.
 * onCreateView binds the views. onActivityCreated then builds the presenter, which calls back into
 * showSection, showRelated and the other view methods. The page talks back through the JsBridge
 * object, registered as "App": search submissions run RelatedSearchTask, which builds highlighted
 * HTML off the main thread and reloads the page with it.
 */
package com.cylabex.acts.sectiondetails;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.RelatedContentAdapter;
import com.cylabex.acts.custom.CustomScrollView;
import com.cylabex.acts.custom.CustomWebView;
import com.cylabex.acts.custom.SelectionActionListener;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Section;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

public class SectionDetailsFragment extends Fragment implements SectionDetailsView, SelectionActionListener {
    /**
     * The "act_pref" preferences file, used here only for the one-time swipe hint.
     */
    private SharedPreferences prefs;
    /**
     * Starts as the argument passed to newInstance; showSection replaces it with the section the
     * presenter loaded, which may include the fetched description.
     */
    private Section section;
    /**
     * Optional section shown on the next button; it stays null when the fragment was made with
     * newInstance.
     */
    private Section nextSection;
    private CustomWebView contentWebView;
    private TextView titleView, summaryView;
    private ProgressBar progressBar, horizontalProgress;
    private FloatingActionButton fab;
    private TextView relatedLinkView;
    private RecyclerView relatedRecycler;
    private Menu menu;
    private WebView adWebView;
    /**
     * Last selected page text plus the store link, as copied by JsBridge.callback.
     */
    private String selectedText;
    private CustomScrollView scrollView;
    private AppPreferences featureFlags;
    private ClipboardManager clipboardManager;
    /**
     * Working buffer in highlightMatches; it holds the description while span tags are spliced in.
     */
    private String fullHtml;
    /**
     * Set by onCopyRequested or onShareRequested before the page script runs. JsBridge.callback
     * reads it to decide whether to share as well as copy. It is never reset, so it keeps the last
     * request.
     */
    private int pendingActionId;
    private SectionDetailsPresenter presenter;
    /**
     * Cached related items, kept in the saved state as "relatedList" so a recreated fragment
     * doesn't fetch them again.
     */
    private ArrayList<DownloadItem> relatedItems = new ArrayList<>();
    private View nextButton;
    /**
     * Stays null if the attaching context doesn't implement SectionDetailsHost.
     */
    private SectionDetailsHost host;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    /**
     * Last submitted query, put back into the SearchView when the menu is rebuilt while this
     * instance lives; it is not part of the saved state.
     */
    private String searchQuery = "";

    /**
     * Wraps the given HTML fragment in a full page with inline CSS and the asset script web.js,
     * placing it inside div#content, then loads that page into contentWebView.
     */
    private void loadContent(final String data) {
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        // The page is built by string concatenation, so data is inserted as raw HTML with no
        // escaping.
        String sup = "<html>\n<head>\n    <style type=\"text/css\">\n" +
                "     body{        padding:0px; text-align:justify; ";
        sup += "background-color:#ffffff";
        sup += "    }" +
                "      .highlight\n" +
                "    {\n" +
                "        background-color:yellow;\n" +
                "    }\n" +
                "    #content\n" +
                "    {\n" +
                "        margin:15px 15px 0px 15px;";
        sup += "        height:1px; \n        color:#000000";
        sup += "    }" +
                "    #progress{" +
                "           margin:-6px 0px 15px 0px; display:none;" +
                "         background-color:green;" +
                "           height:2px;" +
                "     }" +
                "    a{" +
                "       color:#666666;" +
                "       text-decoration: underline;" +
                "     }" +
                "      p{text-align:justify;}" +
                "      sup a{" +
                "       text-decoration:none;" +
                "       }" +
                "    </style>\n" +
                "    <script type=\"text/javascript\" src=\"file:///android_asset/web/web.js\"></script>" +
                "</head>\n" +
                "<body >\n" +
                "<div id='progress'></div><div id=\"content\">\n" +
                data+
                "    </div>\n" +
                "</body>\n" +
                "</html>";

        final String finalPage = sup;

        // Posting queues the load on the WebView's UI thread. This lets loadContent be called from
        // onPostExecute or query-change callbacks without touching the WebView mid-layout.
        contentWebView.post(new Runnable() {
            @Override
            public void run() {
                // A JavaScript interface only becomes visible to the next page load, so it is
                // added before loadDataWithBaseURL on every reload.
                contentWebView.addJavascriptInterface(new JsBridge(), "App");
                // The base URL makes relative references in the page, including web.js, resolve
                // against the app's web assets folder.
                contentWebView.loadDataWithBaseURL("file:///android_asset/web/", finalPage, "text/html", "utf-8", null);
            }
        });
    }

    /**
     * Passes the section through the arguments Bundle so it survives recreation; onCreate reads it
     * back under the "section" key.
     */
    public static SectionDetailsFragment newInstance(Section section) {
        Bundle args = new Bundle();
        args.putParcelable("section", section);
        SectionDetailsFragment fragment = new SectionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores "next"; onCreate only sets nextSection when this key is present.
     */
    public static SectionDetailsFragment newInstanceWithNext(Section section, Section nextSection) {
        Bundle args = new Bundle();
        args.putParcelable("section", section);
        args.putParcelable("next", nextSection);
        SectionDetailsFragment fragment = new SectionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Renames every "size=" and "face=" to "sizee=" and "facee=", anywhere in the text, so font
     * size and face attributes no longer match real attribute names and the page's own CSS
     * applies. For example, <font size="5"> becomes <font sizee="5">.
     */
    private String escapeFontTags(String data) {
        String result = data.replace("size=", "sizee=");
        return result.replace("face=", "facee=");
    }


    /**
     * Runs after onCreateView, so the views showSection touches already exist when loadSection
     * calls back synchronously with a section that already has a description.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = getActivity().getSharedPreferences("act_pref", Context.MODE_PRIVATE);
        // The flag defaults to true and is written false with a synchronous commit, so the hint
        // toast appears only once per install.
        if (prefs.getBoolean("show_swipe_instruction", true)) {
            Toast.makeText(getActivity(), "Swipe for other sections", Toast.LENGTH_LONG).show();
            prefs.edit().putBoolean("show_swipe_instruction", false).commit();
        }
        // Also done in onCreate; both read the list onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            relatedItems = savedInstanceState.getParcelableArrayList("relatedList");
        }
        presenter = new SectionDetailsPresenter(RepositoryProvider.createRepository(getActivity()), this, getActivity());
        presenter.loadSection(section);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that doesn't implement the host interface leaves host null, so the note
        // action and next button would then have nothing to call.
        if (context instanceof SectionDetailsHost) {
            host = (SectionDetailsHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            section = getArguments().getParcelable("section");
            // newInstance never writes "next", so nextSection keeps its null default in that case.
            if (getArguments().containsKey("next")) {
                nextSection = getArguments().getParcelable("next");
            }
        }
        if (savedInstanceState != null) {
            relatedItems = savedInstanceState.getParcelableArrayList("relatedList");
        }
        featureFlags = new AppPreferences(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items the menu already holds, so only the details menu remains.
        menu.clear();
        inflater.inflate(R.menu.details, menu);
        this.menu = menu;
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(searchMenuItem);
        searchView.setQueryHint("Search in sections..");
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Reopens the search box with the previous query when the menu is rebuilt, without
        // submitting it again.
        if (searchQuery.length() > 0) {
            searchView.setIconified(false);
            searchView.setQuery(searchQuery, false);
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit starts a new highlight task; returning false lets the SearchView run
                // its default submit handling too.
                searchQuery = query;

                new RelatedSearchTask().execute(query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box reloads the plain description, dropping all highlights.
                if (newText.equals("")) {
                    loadContent(section.getDescription());
                }
                return false;
            }
        });
    }

    /**
     * Only binds views and sets up visibility here; the section content itself arrives later
     * through showSection.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fr_section_details, container, false);
        scrollView = root.findViewById(R.id.custom_scroll_view);
        progressBar = root.findViewById(R.id.progress);
        horizontalProgress = root.findViewById(R.id.progressHorizontal);
        relatedRecycler = root.findViewById(R.id.rv_related_content);
        relatedLinkView = root.findViewById(R.id.tv_related_link);
        contentWebView = root.findViewById(R.id.tvSectionDesc);
        adWebView = root.findViewById(R.id.wvAdv);
        titleView = root.findViewById(R.id.tvSectionTitle);
        summaryView = root.findViewById(R.id.tvSectionSummery);
        nextButton = root.findViewById(R.id.btnNextSection);
        contentWebView.setActionListener(this);

        fab = root.findViewById(R.id.fab);
        // The fab keeps its layout visibility unless section.isSod() is true.
        if (section.isSod()) {
            fab.setVisibility(View.VISIBLE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The related link is shown only when the network is available and related contents are
        // enabled; otherwise it is hidden.
        if (!new Utility().isNetworkAvailable()) {
            relatedLinkView.setVisibility(View.GONE);
        } else if (Utility.isRelatedContentsShown()) {
            relatedLinkView.setVisibility(View.VISIBLE);
        } else {
            relatedLinkView.setVisibility(View.GONE);
        }
        // Each click calls loadRelated. When relatedItems already has entries, the presenter shows
        // them directly instead of fetching again.
        relatedLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRelated(section.getId(), section.getSectionCode(), section.getTitle(), relatedItems);
            }
        });

        scrollView.setScrollPositionListener(new CustomScrollView.ScrollPositionListener() {
            @Override
            public void onScrollPositionChanged() {
            }
        });
        // Offline, the ad WebView is hidden. Online, it loads the embed page only when the feature
        // flag allows it; otherwise it keeps its layout visibility.
        if (!new Utility().isNetworkAvailable()) {
            adWebView.setVisibility(View.GONE);
        } else if (featureFlags.isDisplayAdInSection()) {
            adWebView.getSettings().setJavaScriptEnabled(true);
            adWebView.getSettings().setAppCacheEnabled(true);
            adWebView.setVisibility(View.VISIBLE);
            adWebView.loadUrl("https://www.sample-portal.example/api/common/ad_embed.asp?update_via=" + Utility.getUpdateVia());
        }
        // Drops the scroll view's bottom margin when shouldShowBannerAd returns true.
        if (Utility.shouldShowBannerAd(featureFlags)) {
            ((ViewGroup.MarginLayoutParams) scrollView.getLayoutParams()).bottomMargin = 0;
        }
        return root;
    }

    /**
     * Handles share, bookmark toggle and notes; every branch still falls through to the superclass
     * call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            String message = null;
            // UTF-8 is always supported, so the catch should not run. If it did, message would
            // stay null and the share would carry no text.
            try {
                message = "Checkout " + section.getTitle()
                        + " in " + getString(R.string.app_name_3) + "\n"
                        + "https://play.google.com/store/apps/details?id="
                        + getActivity().getPackageName()
                        + "&referrer=" + URLEncoder.encode("utm_source=" + Utility.getUtmSourceSection() + "&utm_campaign=" + Utility.getUtmCampaignSection(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String title = "Checkout " + getString(R.string.app_name_3) + " app";
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            getActivity().startActivity(Intent.createChooser(sendIntent, "Share via"));
        } else if (item.getItemId() == R.id.action_bookmark) {
            // Updates the icon and the flag at once, before the repository answers. The
            // presenter's callbacks then set the icon again from the result.
            if (!section.isMarked()) {
                presenter.addBookmark(section);
                item.setIcon(R.drawable.ic_star_yellow_24dp);
                section.setBookmarked(true);
            } else {
                presenter.removeBookmark(section);
                item.setIcon(R.drawable.ic_star_border_white_24dp);
                section.setBookmarked(false);
            }
        } else if (item.getItemId() == R.id.action_note) {
            presenter.openNotes(host);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns "<highlighted html>###<lowercased query>", or "###<query>" when highlighting is off
     * or the query is empty. RelatedSearchTask splits on "###" and reloads the plain description
     * when the first part is empty. Example: query "Tax" on "Income tax" gives "Income <span
     * id='…' …>tax</span>###tax"; the span keeps the original case of the matched text.
     */
    private String highlightMatches(String query) {
        if (featureFlags.isInSectionHighlightEnabled() && !query.equals("")) {
            fullHtml = section.getDescription();
            String temp = fullHtml.toLowerCase();
            String search = query.toLowerCase();

            int searchCount = 0;

            int index = 0;
            // The search runs on a lowercased copy, so matching ignores case. temp is recomputed
            // after each splice so its indexes stay aligned with fullHtml.
            while ((index = temp.indexOf(search, index)) != -1) {
                // A match is skipped when it follows '<', when the character after its first one
                // is '>', or when "ref=" starts at the match. Advancing by one then looks for the
                // next match.
                if (index > 0 && (temp.charAt(index - 1) == '<' || (index + 1 < temp.length() && temp.charAt(index + 1) == '>') || temp.startsWith("ref=", index))) { //Check if match is inside html tag
                    index++;
                    //Check next match
                    continue;
                } else {
                    searchCount++;
                    Random random = new Random();
                    // Each span gets a random nine-digit id, zero-padded by "%09d". The page
                    // receives it through highLightClicked(this.id) when the span is clicked.
                    String replacement = String.format("%09d", random.nextInt(1000000000));

                    replacement = "<span id='" + replacement + "'" + " style='background-color:yellow;' onclick='highLightClicked(this.id)'>"
                            + fullHtml.substring(index, search.length() + index) + "</span>";

                    // After this, index points just past the inserted span, so the next indexOf
                    // starts after it and never matches the span's own markup.
                    index = replacement.length() + index;
                    // index - replacement.length() is the original match start. The matched text,
                    // search.length() characters long, is swapped for the span.
                    fullHtml = fullHtml.substring(0, index - replacement.length()) + replacement + fullHtml.substring(index - replacement.length() + search.length(), fullHtml.length());
                    temp = fullHtml.toLowerCase();
                }
                search.length();
            }

            //Escape all link matches to avoid overlap with search
            fullHtml = fullHtml.replace("<a", "<ax");
            return fullHtml + "###" + search;
        }
        // No highlighting: the empty first part tells onPostExecute to reload the plain
        // description.
        return "###" + query;
    }

    /**
     * Only asks the page script to collect the selection; the actual copy happens when the page
     * calls App.callback.
     */
    @Override
    public void onCopyRequested() {
        Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_LONG).show();
        pendingActionId = R.id.copy;
        contentWebView.loadUrl("javascript:onCopyClicked()");
    }

    /**
     * The related link is hidden while loading and shown again afterwards, whatever its earlier
     * visibility was.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            relatedLinkView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            relatedLinkView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides bookmark and note for the rules section code when the resource flag says so.
     * Integer.parseInt throws if rules_code isn't numeric.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem bookmarkItem = menu.findItem(R.id.action_bookmark);
        MenuItem noteItem = menu.findItem(R.id.action_note);
        //Disable bookmark for rules sections if needed
        if (section.getSectionCode() == Integer.parseInt(getResources().getString(R.string.rules_code))
                && Boolean.parseBoolean(getResources().getString(R.string.disable_bookmark_in_rules))) {
            bookmarkItem.setVisible(false);
            noteItem.setVisible(false);
        }
        // Only sets the filled star here; the unfilled icon comes from the menu resource.
        if (section.isBookmarked()) {
            bookmarkItem.setIcon(R.drawable.ic_star_yellow_24dp);
        }
    }

    /**
     * Any exception from the toast is caught and only logged.
     */
    @Override
    public void showError(String message) {
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d("FrSectionDetails", "showError: ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Exposed to page JavaScript as window.App by loadContent. Its methods are called off the main
     * thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void updateHighLightedText(String query, String finalMatchIndex, String sectionId) {
            // Ignores calls meant for another section; a sectionId that isn't numeric makes
            // parseInt throw.
            if (section.getId() == Integer.parseInt(sectionId)) {
                // The page calls in on a background thread; the task starts on the main one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new RelatedSearchTask().execute(query);
                    }
                });
            }
        }

        /**
         * Called by the page with the selected text after onCopyClicked or onShareClicked. Does
         * nothing once the fragment is detached.
         */
        @JavascriptInterface
        public void callback(String data) {
            if (isAdded()) {
                Toast.makeText(getActivity(), "Selc", Toast.LENGTH_LONG).show();
                selectedText = data;

                // Replaces the raw selection with the selection followed by the store link. This
                // is what gets copied and shared.
                selectedText = data + "\r\n Checkout this awesome app: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                Log.v("FrSectionDetails", "SELECTION:" + selectedText);
                clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                //setting text on Clip Board
                ClipData clipData = ClipData.newPlainText("simple text", selectedText);
                clipboardManager.setPrimaryClip(clipData);
                Log.d("FrSectionDetails", "onContextualMenuItemClicked: " + clipboardManager.getPrimaryClip().toString());
                // A share request also copies to the clipboard first. A copy request stops after
                // the clipboard.
                if (pendingActionId == R.id.share) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, selectedText);
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                }
                Log.d("FrSectionDetails", "callback: " + selectedText);
            }
        }
    }

    /**
     * Same flow as copy, but pendingActionId makes JsBridge.callback also start a send intent.
     */
    @Override
    public void onShareRequested() {
        Toast.makeText(getActivity(), "Share", Toast.LENGTH_LONG).show();
        pendingActionId = R.id.share;
        contentWebView.loadUrl("javascript:onShareClicked()");
    }

    /**
     * Saves only the related list; the section itself comes back from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("relatedList", relatedItems);
    }

    /**
     * If the options menu hasn't been created yet, menu is null and the exception is recorded to
     * Crashlytics instead of crashing.
     */
    @Override
    public void onBookmarkRemoved() {
        try {
            menu.findItem(R.id.action_bookmark).setIcon(R.drawable.ic_star_border_white_24dp);
            featureFlags.setSectionReload(true);
            section.setBookmarked(false);
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A true value shows the filled star and sets the section-reload flag. A false value shows the
     * empty star and a failure toast. A null menu is handled as in onBookmarkRemoved.
     */
    @Override
    public void onBookmarkToggled(boolean success) {
        try {
            MenuItem bookmarkItem = menu.findItem(R.id.action_bookmark);
            if (success) {
                bookmarkItem.setIcon(R.drawable.ic_star_yellow_24dp);
                featureFlags.setSectionReload(true);
            } else {
                bookmarkItem.setIcon(R.drawable.ic_star_border_white_24dp);
                Toast.makeText(getActivity(), "Failed to bookmark", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * An empty list hides the related link and keeps the previous cache. A non-empty list replaces
     * relatedItems and builds a new adapter each time.
     */
    @Override
    public void showRelated(ArrayList<DownloadItem> list) {
        if (list.size() == 0) {
            setLoading(false);
            relatedLinkView.setVisibility(View.GONE);
            Snackbar.make(getView(), "No related content found", Snackbar.LENGTH_LONG).show();
        } else {
            // Caching here lets later link clicks and the saved state reuse the list without a
            // network call.
            this.relatedItems = list;
            setLoading(false);
            RelatedContentAdapter adapter = new RelatedContentAdapter(list, getActivity());
            adapter.setListener(new RelatedContentAdapter.OnRelatedClickListener() {
                @Override
                public void onItemClick(DownloadItem item) {
                    ((BaseFragmentActivity) getActivity()).fragmentNavigator.openDetailsModule(getActivity(), item);
                }
            });
            relatedRecycler.setNestedScrollingEnabled(false);
            relatedRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            relatedRecycler.setAdapter(adapter);
        }
    }

    /**
     * The text is parsed as HTML, so presenter strings may contain markup.
     */
    @Override
    public void showRelatedTitle(String fromHtml) {
        setLoading(false);
        relatedLinkView.setText(Html.fromHtml(fromHtml));
    }

    /**
     * Called by the presenter with the fully loaded section. Fills the next-section preview,
     * configures the WebView and loads the description. The related link appears one second later
     * when online.
     */
    @Override
    public void showSection(Section section) {//Now we have HTML content of section
        this.section = section;

        // Without a next section, the button is hidden for good. With one, it is filled now and
        // shown only after the page finishes loading.
        if (nextSection == null) {
            nextButton.setVisibility(View.GONE);
        } else {
            titleView.setText(Html.fromHtml(nextSection.getTitle()));
            summaryView.setText(Html.fromHtml(nextSection.getSummary()));
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    host.onNextSectionClicked();
                }
            });
        }
        // The host hears about the section only when it is an ActivitySectionDetails.
        if (host instanceof ActivitySectionDetails) {
            host.onSectionReady(section);
        }
        //load content
        contentWebView.getSettings().setBuiltInZoomControls(true);
        contentWebView.getSettings().setDisplayZoomControls(false);
        contentWebView.getSettings().setJavaScriptEnabled(true);

        // Every link navigation is taken over by this client, so the WebView never loads a link
        // itself.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("FrSectionDetails", "onPageFinished: ");
                //Add little bit of delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 500 ms delay shows the next button only after the content has had
                        // time to render, and only when this section isn't the last.
                        if (!SectionDetailsFragment.this.section.isLast()) {
                            if (nextSection != null) {
                                nextButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Internal links look like "...section#123". Splitting on '#' with limit -1
                    // gives parts[1] = "123", which opens a section carrying only that id.
                    if (url.contains("section#")) {
                        String[] parts = url.split("#", -1);
                        Section section = new Section();
                        section.setId(Integer.parseInt(parts[1]));
                        ((BaseFragmentActivity) getActivity()).fragmentNavigator.openSectionDetails(getActivity(), section);
                        return true;
                    } else if (new Utility().isNetworkAvailable()) {
                        if (url.contains("notificationdetail")) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("https://www.sample-portal.example/api/common/iframe.asp?url=" + url));
                            startActivity(browserIntent);
                        } else {
                            ((BaseFragmentActivity) getActivity()).fragmentNavigator.openUrl(getActivity(), url);
                        }
                        return true;
                    } else {
                        Toast.makeText(getActivity(), "Sorry, this feature requires an active internet connection", Toast.LENGTH_LONG).show();
                        return true;
                    }
                } catch (NullPointerException e) {
                    // A null activity or a URL that has "section#" but nothing after the '#' lands
                    // here and is recorded. The method still returns true, so the link is
                    // consumed.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                } catch (ArrayIndexOutOfBoundsException e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                return true;
            }
        });

        // The escaped description is used only for this first load. Search reloads go through
        // highlightMatches and the raw description instead.
        String parseDesc = escapeFontTags(section.getDescription());
        // Skips loading when the presenter's callback arrives after the fragment was detached.
        if (isAdded()) {
            loadContent(parseDesc);
        }

        // Shows the related link one second later if still online and the feature is enabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (new Utility().isNetworkAvailable()) {
                    if (Utility.isRelatedContentsShown())
                        relatedLinkView.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * INVISIBLE keeps the bar's space in the layout, so content does not jump when it toggles.
     */
    public void setHorizontalProgressVisible(boolean visible) {
        if (visible) {
            horizontalProgress.setVisibility(View.VISIBLE);
        } else {
            horizontalProgress.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Runs highlightMatches off the main thread and reloads the page with the result. Despite the
     * name, it does no related-content search.
     */
    class RelatedSearchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used as the query.
            return highlightMatches(strings[0]);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            setHorizontalProgressVisible(false);
            // A limit of -1 keeps empty parts. For example, "###tax" splits into ["", "tax"],
            // which selects the plain reload below.
            String[] splits = data.split("###", -1);
            if (!splits[0].equals(""))
                loadContent(splits[0]);
            else {
                loadContent(section.getDescription());
            }
        }

        /**
         * Runs on the main thread before doInBackground, showing the thin progress bar that
         * onPostExecute hides.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setHorizontalProgressVisible(true);
        }
    }


    /**
     * Implemented by the hosting activity. It receives the note request, the next-section click
     * and the loaded section.
     */
    public interface SectionDetailsHost {
        void onNotesRequested();

        void onNextSectionClicked();

        void onSectionReady(Section section);
    }
}
