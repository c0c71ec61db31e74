/*
 * Shows a searchable list of sections for one chapter, one act code, or the bookmarks, and hands a
 * tapped section to the host activity. Creation arguments fix the mode in onCreate. loadSections
 * then builds a SectionLoader and a SectionPresenter, and the presenter's loader callback feeds
 * showSections. showSections caches the list in sections, may put a Section of the Day copy at the
 * front, and builds or refreshes the adapter. Typing in the SearchView shows a filtered copy of
 * that cached list, ordered by match strength, and the query survives recreation through the saved
 * instance state.
 */
package com.cylabex.acts.sections;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AvailabilityCheck;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.SectionsAdapter;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.dialog.FilterDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SectionListFragment extends Fragment implements SectionView, AvailabilityCheck {
    /**
     * Created in onCreate and handed to the presenter. The chapter and code loaders are instead
     * given a separately created repository.
     */
    SectionsRepository repository;
    private SectionsAdapter sectionAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private AppPreferences appPreferences;
    private SearchView searchView;
    /**
     * Full cached list from the last load, including any Section of the Day copy at the front.
     * Search filters read from it, and loadSections redraws it instead of reloading when it is
     * non-empty.
     */
    private List<Section> sections = new ArrayList<>();
    private SectionLoader sectionLoader;
    private SectionSelectListener listener;
    /**
     * Set from the "filter" argument. Only the value "bookmarks" changes behaviour: it selects the
     * bookmark load and the bookmark-specific empty toast.
     */
    private String filter = null;
    private Chapter chapter;
    /**
     * A negative value means no code was passed, and onCreate then replaces it with the parsed act
     * code from Utility.
     */
    private int sectionCode = -10;
    /**
     * Lower-cased current search text. It defaults to non-null so that length and equals checks
     * elsewhere can run before any search.
     */
    private String query = "";
    private SwipeRefreshLayout swipeRefresh;
    private MenuItem searchMenuItem;
    private TextView logoutLink;
    private SectionPresenter sectionPresenter;
    private TextView progressText;
    private View progressContainer;

    public interface SectionSelectListener {
        void setTitle(String title);
        void onSectionOpened(Section section, Bundle bundle);
    }

    /**
     * Returns the sections whose fields contain the query's space-separated parts, ordered strong,
     * mid, then poor, keeping input order within each group; sections with no final match are
     * dropped. It also stores the lower-cased query in the query field, which is later saved and
     * reapplied. A null list gives an empty result and leaves the field untouched, while a null
     * query would throw. An empty query splits into one empty part, which every string contains,
     * so all sections land in the strong group.
     */
    private List<Section> filterSections(List<Section> unfilteredSections, String query) {
        List<Section> filteredSections = new ArrayList<>();

        if (unfilteredSections != null) {
            this.query = query.toLowerCase();
            final String[] queries = this.query.split(" ");

            List<Section> strongMatch = new ArrayList<>();
            List<Section> midMatch = new ArrayList<>();
            List<Section> poorMatch = new ArrayList<>();

            for (Section section : unfilteredSections) {
                int matchFor;
                int titleMatchFound = 0;
                int contentMatchFound = 0;
                int meaningMatchFound = 0;

                // Missing text fields become empty strings so contains never receives null. An
                // empty field matches only an empty query part.
                String sectionTitle = (section.getTitle() != null) ? section.getTitle().toLowerCase() : "";
                String sectionContent = (section.getDescription() != null) ? section.getDescription().toLowerCase() : "";
                String meaningContent = (section.getSummary() != null) ? section.getSummary().toLowerCase() : "";

                // 1 = every part matched so far, 2 = last part missed, 3 = matched again after a miss
                for (String queryPart : queries) {
                    final String queryPartLowerCase = queryPart.toLowerCase();
                    // Each field's final state depends only on the last part and the one before
                    // it. A miss gives 2, and a hit gives 1 unless the previous part missed, in
                    // which case it gives 3. For query "tax rate" and title "rate of tax", both
                    // parts hit, so the title ends at 1. For a description "rate of interest",
                    // "tax" misses (2) and "rate" then hits, giving 3.
                    titleMatchFound = sectionTitle.contains(queryPartLowerCase) ?
                            (titleMatchFound != 2 ? 1 : 3) : 2;
                    contentMatchFound = sectionContent.contains(queryPartLowerCase) ?
                            (contentMatchFound != 2 ? 1 : 3) : 2;
                    meaningMatchFound = meaningContent.contains(queryPartLowerCase) ?
                            (meaningMatchFound != 2 ? 1 : 3) : 2;
                }

                // Later assignments override earlier ones, so priority runs title at 1,
                // description at 1, summary at 1, then any field at 3, and 0 if none applies. With
                // the example above and a title "tax refund", the title ends at 2 and the
                // description at 3, so the section goes to the poor group.
                if (meaningMatchFound == 3) {
                    matchFor = 4;
                } else {
                    matchFor = 0;
                }

                if (contentMatchFound == 3) {
                    matchFor = 4;
                }

                if (titleMatchFound == 3) {
                    matchFor = 4;
                }

                if (meaningMatchFound == 1) {
                    matchFor = 3;
                }

                if (contentMatchFound == 1) {
                    matchFor = 2;
                }

                if (titleMatchFound == 1) {
                    matchFor = 1;
                }

                // Both 3 and 4 go to the poor group. A value of 0 falls to default, and the
                // section is left out.
                switch (matchFor) {
                    case 1:
                        strongMatch.add(section);
                        break;
                    case 2:
                        midMatch.add(section);
                        break;
                    case 3:
                        poorMatch.add(section);
                        break;
                    case 4:
                        poorMatch.add(section);
                        break;
                    default:
                        break;
                }
            }

            filteredSections.addAll(strongMatch);
            filteredSections.addAll(midMatch);
            filteredSections.addAll(poorMatch);
            Log.d("SectionLoadingTest", "filterAdvance: --------------------------------------------?"+filteredSections.size());

        }
        return filteredSections;
    }

    /**
     * If a previous load filled sections and a presenter exists, the adapter is dropped and the
     * cached list redrawn without running a loader. Otherwise one loader is built by mode, checked
     * in the order chapter, bookmarks filter, then act code, and the presenter starts it; results
     * arrive later through showSections. The chapter, 110 and 112 paths call listener.setTitle, so
     * the host must implement SectionSelectListener.
     */
    private void loadSections() {
        if(sections != null && sections.size()>0 &&  sectionPresenter!=null){

            // Clearing the adapter makes showSections build a new one. Because the cached list
            // itself is passed, its size equals the cache, so nothing is appended.
            sectionAdapter=null;
            showSections(sections);

        }else {
            if (chapter != null) {
                listener.setTitle(chapter.getTitle());

                SectionLoader loader = new SectionLoader(getActivity(), RepositoryProvider.createRepository(getActivity()), chapter, sectionCode);
                sectionPresenter=new SectionPresenter(this,repository,loader,getLoaderManager());
                sectionPresenter.loadSectionsForChapter(chapter);
            } else if (filter != null && filter.equals("bookmarks")) {
                // Kept in a field, unlike the other loaders. It reads only bookmarked sections
                // from the fragment's own repository.
                sectionLoader = new SectionLoader(getActivity(), repository, true);
                sectionPresenter=new SectionPresenter(this,repository,sectionLoader,getLoaderManager());
                sectionPresenter.loadBookmarks(true);
            } else {
                // Codes 110 and 112 only add a fixed title; every code path loads by sectionCode
                // the same way.
                if (sectionCode == 110) {
                    listener.setTitle(getResources().getString(R.string.title_activity_igst));
                    SectionLoader loader = new SectionLoader(getActivity(), RepositoryProvider.createRepository(getActivity()), sectionCode);
                    sectionPresenter=new SectionPresenter(this,repository,loader,getLoaderManager());
                    sectionPresenter.loadSectionsForCode(true);

                } else if (sectionCode == 112) {
                    listener.setTitle("UTGST");
                    SectionLoader loader = new SectionLoader(getActivity(), RepositoryProvider.createRepository(getActivity()), sectionCode);
                    sectionPresenter=new SectionPresenter(this,repository,loader,getLoaderManager());
                    sectionPresenter.loadSectionsForCode(true);

                }else{
                    SectionLoader loader = new SectionLoader(getActivity(), RepositoryProvider.createRepository(getActivity()), sectionCode);
                    sectionPresenter=new SectionPresenter(this,repository,loader,getLoaderManager());
                    sectionPresenter.loadSectionsForCode(true);

                }
            }
        }

    }




    public static SectionListFragment newInstance() {
        return new SectionListFragment();
    }

    /**
     * The code is read back in onCreate under "section_code". A negative value makes onCreate use
     * the act code from Utility instead.
     */
    public static SectionListFragment newInstanceForSection(int section) {
        Bundle bundle = new Bundle();
        bundle.putInt("section_code", section);
        SectionListFragment listFragment = new SectionListFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }

    /**
     * The chapter is stored as a Parcelable, and onCreate restores it under the same key.
     */
    public static SectionListFragment newInstanceForChapter(Chapter chapter, int section) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("chapter", chapter);
        bundle.putInt("section_code", section);
        SectionListFragment listFragment = new SectionListFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }

    /**
     * No section code is stored here, so onCreate falls back to the act code.
     */
    public static SectionListFragment newInstanceForFilter(String filter) {
        Bundle bundle = new Bundle();
        bundle.putString("filter", filter);
        SectionListFragment chapterFragment = new SectionListFragment();
        chapterFragment.setArguments(bundle);
        return chapterFragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onSectionBookmarked(Section section) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // listener stays null when the host does not implement SectionSelectListener. Section taps
        // and titled loads need it set.
        if (context instanceof SectionSelectListener) {
            listener = (SectionSelectListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = RepositoryProvider.createRepository(getActivity());
        appPreferences = new AppPreferences(getActivity());

        // For a new instance the menu is built after onCreate, so the restored query reaches the
        // view in onCreateOptionsMenu.
        if (savedInstanceState != null && savedInstanceState.containsKey("query")) {
            query = savedInstanceState.getString("query");
            if (searchView != null) {
                searchView.setQuery(query, false);
            }
        }

        if (getArguments() != null && getArguments().containsKey("filter")) {
            filter = getArguments().getString("filter");
        }
        if (getArguments() != null && getArguments().containsKey("chapter")) {
            chapter = getArguments().getParcelable("chapter");
        }

        if (getArguments() != null && getArguments().containsKey("section_code")) {
            sectionCode = getArguments().getInt("section_code");
        }
        // Covers both a missing argument and an explicitly negative code. Integer.parseInt throws
        // if the act code string is not numeric.
        if(sectionCode < 0){

            sectionCode= Integer.parseInt(Utility.getActCode());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items added by the host or by an earlier inflation from appearing
        // twice.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        try {
            searchMenuItem = menu.findItem(R.id.action_search);
            searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(searchMenuItem);

            searchView.setQueryHint("Search in sections..");
            searchView.setMaxWidth(Integer.MAX_VALUE);

            // Expands the search box with the restored text. Passing false stops it from being
            // submitted.
            if (query.length() > 0) {
                searchView.setIconified(false);
                searchView.setQuery(query, false);
            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Before the first adapter exists, typing has no effect. After that, each
                    // change filters the full cached list, not the subset currently shown.
                    if (sectionAdapter != null) {
                        List<Section> sections = filterSections(SectionListFragment.this.sections, query);

                        // An empty result hides the list and shows a message, leaving the
                        // adapter's items as they were.
                        if (sections.size() == 0) {
                            showMessage("No sections found");
                        } else {
                            showMessage(null);
                            sectionAdapter.setHighlightText(query);
                            sectionAdapter.updateItems(sections);
                            recyclerView.scrollToPosition(0);

                        }
                    }
                    // Returning false leaves the SearchView's default handling in place.
                    return false;
                }
            });

            Utility.setupNotificationMenu(menu, (BaseFragmentActivity) getActivity());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fr_section_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvSections);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_sections);
        progressContainer = view.findViewById(R.id.progress);
        progressText = (TextView) view.findViewById(R.id.tv_progress_text);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.secScrl);
        logoutLink = (TextView) view.findViewById(R.id.clickLogout);

        Log.d("SectionLoadingTest", "onCreateView: ");
        // Loading starts here rather than in onCreate because the view callbacks need the widgets
        // found above.
        loadSections();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When sections are cached this only redraws them. The spinner is cleared after
                // 1000 ms whether or not a load has finished.
                SectionListFragment.this.loadSections();
                // Hide the refresh indicator after a second
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void showProgress(boolean show) {
        // The null check skips calls that arrive before onCreateView has found the widgets.
        if (progressBar != null) {
            if (show) {
                progressContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.GONE);
            } else {
                progressContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void onSectionDeleted(Section section) {

    }

    @Override
    public void showSections(List<Section> sectionList) {
        // An empty load shows a message with a link. After confirmation in a dialog, the link
        // resets the repository and the stored session.
        if (sectionList.size() == 0) {
            progressContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressText.setText("No Sections Found \n");
            progressText.setVisibility(View.VISIBLE);
            logoutLink.setText("Click Here");
            logoutLink.setVisibility(View.VISIBLE);
            logoutLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterDialogFragment dialog = FilterDialogFragment.newMessageDialog("notification_off", getResources().getString(R.string.confirm_logout_title), getResources().getString(R.string.confirm_logout_msg));
                    dialog.setConfirmListener(new FilterDialogFragment.ConfirmationListener() {
                        @Override
                        public void onConfirm() {
                            RepositoryProvider.createRepository(getActivity()).reset();
                            appPreferences.resetSession(((BaseFragmentActivity) getActivity()).fragmentNavigator, getActivity());

                        }


                        @Override
                        public void onCancel() {

                        }
                    });

                    dialog.show(SectionListFragment.this.getFragmentManager(), "");
                }
            });

        }

        // Appends only when the incoming list is longer than the cache. On a first load of 40
        // sections, sections is empty, so a picked index such as "7" adds a marked copy of item 7,
        // then all 40 follow, giving 41 items. An out-of-range index is reported, and the sections
        // are appended without the copy.
        if (sections.size() < sectionList.size()) {
            // Prepend a copy of a picked section as the "Section of the Day"
            try {
                // A null result skips the copy. Otherwise the string is parsed as a position in
                // sectionList.
                String pickedSodIndex = Utility.pickRandomSodNumber(sectionCode, sectionList.size(), sectionList, appPreferences);
                if (pickedSodIndex != null) {
                    Section sod = new Section(sectionList.get(Integer.parseInt(pickedSodIndex)));
                    sod.setSod(true);
                    sections.add(sod);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (IndexOutOfBoundsException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }


            sections.addAll(sectionList);
        }


        if(sectionCode==Integer.parseInt(getResources().getString(R.string.rules_code)) && sectionCode!=Integer.parseInt(getResources().getString(R.string.rules_code))) {
            Collections.sort(sectionList, new Comparator<Section>() {
                @Override
                public int compare(Section o1, Section o2) {
                    return o1.getId() - o2.getId();
                }
            });
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first delivery builds the adapter over the cached list and routes click and
                // bookmark actions to the presenter. Later deliveries replace its items in place.
                if (sectionAdapter == null) {
                    if (sections.size() == 0) {
                        // An empty cache here means nothing was loaded, so the search item is
                        // hidden and a toast is shown.
                        showNoSectionsToast(true);
                    } else {
                        try {
                            sectionAdapter = new SectionsAdapter(sections, getActivity());
                            sectionAdapter.setListener(new SectionsAdapter.SectionActionListener() {
                                @Override
                                public void onSectionClick(Section section, View view) {
                                    // Taps on the Section of the Day copy are logged as an
                                    // analytics event before the section opens.
                                    if (section.isSod()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "sod");
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Section of the Day");
                                        bundle.putString("section_id", String.valueOf(section.getId()));
                                        FirebaseAnalytics.getInstance(getActivity()).logEvent("SOD", bundle);
                                    }
                                    // In chapter mode the chapter title is set on the section
                                    // before it is passed on together with this fragment's
                                    // arguments.
                                    if (chapter != null) {
                                        section.setChapterName(chapter.getTitle());
                                    }
                                    sectionPresenter.openSection(section,listener,getArguments());
                                }

                                @Override
                                public void onBookmarkAdded(Section section) {
                                    sectionPresenter.addBookmark(section);
                                }

                                @Override
                                public void onBookmarkRemoved(Section section) {
                                    sectionPresenter.removeBookmark(section);

                                }

                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(sectionAdapter);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    sectionAdapter.replaceItems(sections);
                    sectionAdapter.notifyDataSetChanged();
                }


                // Any scroll clears the adapter's stop-animation flag.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        sectionAdapter.setStopAnimation(false);

                    }

                });

                // Reapplies an active search, such as one restored after recreation, to the
                // freshly shown list.
                if (query != null && !query.equals("")) {
                    if (sectionAdapter != null) {
                        sectionAdapter.updateItems(filterSections(sections, query));
                        Log.d("SectionLoadingTest", "run: +++++++++++++++++++++++++++++++++++++++++++++++++++++ mAdapter!=null");

                    } else {
                        Log.d("SectionLoadingTest", "run: +++++++++++++++++++++++++++++++++++++++++++++++++++++ mAdapter==null");

                    }
                }

            }
        });

    }

    @Override
    public void showMessage(String message) {
        // A non-null message replaces the list with the text. Null restores the list and hides the
        // progress area.
        if (progressBar != null) {
            if (message != null) {
                recyclerView.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.VISIBLE);
                progressText.setText(message);

            } else {
                recyclerView.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides search, since there is nothing to filter, and picks the bookmark-specific message in
     * bookmarks mode.
     */
    public void showNoSectionsToast(boolean noSectionFound) {
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }

        if (filter != null && filter.equals("bookmarks")) {
            Toast.makeText(getActivity(), "No bookmarks found. Please use star ic_launcher_foreground to bookmark any section", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "No sections found!", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both query items open the common module with a title and the same endpoint, and the
        // store item launches an ACTION_VIEW search. super's result is returned in every case.
        if (id == R.id.action_my_query) {
            ((BaseFragmentActivity) getActivity()).fragmentNavigator.openCommonModule(getActivity(), "My queries", "https://www.portal.example/api/common/get_activities.asp");
        }
        if (id == R.id.action_my_answers) {
            ((BaseFragmentActivity) getActivity()).fragmentNavigator.openCommonModule(getActivity(), "My answers", "https://www.portal.example/api/common/get_activities.asp");
        }
        if (id == R.id.action_other_apps) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:Sample Studio"));
            getActivity().startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the repository on every resume but reloads only when nothing is cached, so
        // returning to a filled list keeps it.
        repository.reset();
        if (sections == null || sections.size() == 0) {
            loadSections();
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stored query is read back in onCreate and onViewStateRestored.
        outState.putString("query", query);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
            query = savedInstanceState.getString("query");

    }


    @Override
    public boolean isAvailable() {
        // Returns false only when the query is the empty string; a null or non-empty query counts
        // as available.
        return query == null || !query.equals("");
    }

}
