/*
 * Lists the chapters of one act and filters them as search text changes. The act id arrives
 * through the fragment arguments. A ChaptersPresenter created in onActivityCreated loads the
 * chapters and calls back showChapters. That call stores the full list and builds a fresh adapter.
 * Search text is always re-filtered against that full list. Chapter taps go through the presenter
 * to the host activity, which must implement OnChapterClickListener.
 */
package com.cylabex.acts.Chapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.ChapterAdapter;
import com.cylabex.acts.data.Chapter;

import java.util.ArrayList;
import java.util.List;

public class ChaptersFragment extends Fragment implements ChaptersView {

    private int actId;
    private OnChapterClickListener listener;
    private RecyclerView recyclerView;
    private ChapterAdapter adapter;
    private String lastQuery;
    private ArrayList<Chapter> chapters;
    private ChaptersPresenter presenter;

    public interface OnChapterClickListener {
        void onChapterClick(Chapter chapter);
    }

    // Ranks results: title matches first, then summary matches, then the rest
    private List<Chapter> filterChapters(List<Chapter> sections, String query) {
        // Words come from splitting on single spaces, so repeated spaces give empty words.
        // contains("") is true for any text, so an empty word matches every chapter. An empty
        // query therefore puts every chapter in the title group, in its original order.
        lastQuery = query.toLowerCase();
        String[] words = lastQuery.split(" ");
        List<Chapter> filtered = new ArrayList<>();
        List<Chapter> exactMatchInTitle = new ArrayList<>();
        List<Chapter> inSummaryContaining = new ArrayList<>();
        List<Chapter> exactMatchAnywhere = new ArrayList<>();
        for (Chapter chapter : sections) {
            String title = "";
            String summary = "";
            if (chapter.getTitle() != null) {
                title = chapter.getTitle().toLowerCase();
            }
            if (chapter.getSummary() != null) {
                summary = chapter.getSummary().toLowerCase();
            }
            int exactMatchInTitleInt = 0;
            int exactMatchInSummer = 0;
            for (int i = 0; i < words.length; i++) {
                String eachWord = words[i];
                eachWord = eachWord.toLowerCase();
                // 1: every word so far matched, 2: none did, 3: some did; whatever their order
                if (title.contains(eachWord)) {
                    if (exactMatchInTitleInt < 2) {
                        exactMatchInTitleInt = 1;
                    } else {
                        exactMatchInTitleInt = 3;
                    }
                } else {
                    exactMatchInTitleInt = exactMatchInTitleInt % 2 == 1 ? 3 : 2;
                }

                if (summary.contains(eachWord)) {
                    Log.d("FrChapters", "filterAdvance: contains");
                    if (exactMatchInSummer < 2) {
                        Log.d("FrChapters", "filterAdvance: exactMatchInSummery = 1");
                        exactMatchInSummer = 1;
                    } else {
                        Log.d("FrChapters", "filterAdvance: exactMatchInSummery = 3");
                        exactMatchInSummer = 3;
                    }
                } else {
                    Log.d("FrChapters", "filterAdvance: doesnot contain");
                    exactMatchInSummer = exactMatchInSummer % 2 == 1 ? 3 : 2;
                }
            }
            // The ranks are 1 for every word in the title, 2 for every word in the summary, and 4
            // for a mixed match in either. Later checks override earlier ones, so a full title
            // match wins over everything else. Rank 3 is never produced. A chapter where no word
            // matches title or summary keeps rank 0 and is dropped. Example: query "tax return",
            // title "income tax", summary "filing of return". The title ends at 3 (tax yes, return
            // no) and the summary ends at 3 (tax no, return yes), so the rank is 4 and the chapter
            // lands in the last group.
            int count = 0;
            if (exactMatchInSummer == 3) {
                count = 4;
            }
            if (exactMatchInTitleInt == 3) {
                count = 4;
            }
            if (exactMatchInSummer == 1) {
                count = 2;
            }
            if (exactMatchInTitleInt == 1) {
                count = 1;
            }
            switch (count) {
                case 1:
                    exactMatchInTitle.add(chapter);
                    break;

                case 2:
                    inSummaryContaining.add(chapter);
                    break;

                case 3:
                case 4:
                    exactMatchAnywhere.add(chapter);
                    break;
            }
        }
        filtered.addAll(exactMatchInTitle);
        filtered.addAll(inSummaryContaining);
        filtered.addAll(exactMatchAnywhere);

        Log.d("FrChapters", "filterAdvance: " + query + "----" + filtered.size());
        return filtered;
    }

    /**
     * Passes the act id through the arguments bundle rather than a constructor, so the system can
     * rebuild the fragment with it after recreation.
     */
    public static ChaptersFragment newInstance(int actCode) {
        Bundle args = new Bundle();
        args.putInt("act_id", actCode);
        ChaptersFragment fragment = new ChaptersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) {
            // Without arguments, actId stays 0 and that value is passed to the repository.
            actId = getArguments().getInt("act_id");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChapterClickListener) {
            // If the host does not implement the interface, listener stays null, and a later
            // chapter tap would throw a NullPointerException in the presenter.
            listener = (OnChapterClickListener) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialize Presenter
        presenter = new ChaptersPresenter(this, RepositoryProvider.createRepository(getActivity()));
        loadChapters();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search item is hidden but still wired below, so filtering only runs if something
        // makes it visible.
        searchItem.setVisible(false);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter and chapters are both set together in showChapters, so this check also
                // guarantees that chapters is non-null for the filter.
                if (adapter != null) {
                    adapter.updateItems(filterChapters(chapters, query));
                    recyclerView.scrollToPosition(0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    adapter.updateItems(filterChapters(chapters, newText));
                    recyclerView.scrollToPosition(0);
                }
                // Each keystroke filters the full stored list rather than the previous result, so
                // deleting characters widens the results again.
                return false;
            }
        });
        
        // Lets the shared utility adjust the notification entry in this menu for the host
        // activity.
        Utility.setupNotificationMenu(menu, (BaseFragmentActivity) getActivity());
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_chapters, container, false);
        recyclerView = view.findViewById(R.id.rvChapters);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("FrChapters", "onOptionsItemSelected: ");
        // The "My queries" and "My answers" items open the same endpoint and differ only in the
        // title passed.
        if (item.getItemId() == R.id.action_my_query) {
            ((BaseFragmentActivity) getActivity()).fragmentNavigator.openCommonModule(getActivity(), "My queries", "https://www.ledgerforum.example/api/common/get_activities.asp");
        }
        if (item.getItemId() == R.id.action_my_answers) {
            ((BaseFragmentActivity) getActivity()).fragmentNavigator.openCommonModule(getActivity(), "My answers", "https://www.ledgerforum.example/api/common/get_activities.asp");
        }
        if (item.getItemId() == R.id.action_other_apps) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // A market: URI is resolved only by an installed store app. Without one, startActivity
            // throws ActivityNotFoundException.
            intent.setData(Uri.parse("market://search?q=pub:Example Publisher"));
            getActivity().startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadChapters() {
        presenter.loadChapters(actId);
    }

    // View Implementation
    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showChapters(ArrayList<Chapter> chapters) {
        this.chapters = chapters;
        // Every result replaces the adapter and the layout manager outright, rather than updating
        // the existing list.
        adapter = new ChapterAdapter(getActivity(), chapters);
        adapter.setListener(new ChapterAdapter.OnChapterClickListener() {
            @Override
            public void onChapterClick(Chapter chapter) {
                presenter.openChapter(chapter, listener);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
}
