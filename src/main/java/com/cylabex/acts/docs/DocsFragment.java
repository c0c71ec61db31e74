/*
 * Displays the document list as the DocsView half of a presenter pair. The presenter is injected
 * through setPresenter, and onResume calls its start. The presenter then reports back through
 * showLoading, followed by either showItems and showContent or showError. The options menu adds a
 * search box that opens a search screen when a query is submitted, plus the notification menu.
 */
package com.cylabex.acts.docs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.TopicAdapter;
import com.cylabex.acts.data.DocumentItem;

import java.util.ArrayList;

public class DocsFragment extends Fragment implements DocsView {

    private RecyclerView recyclerView;
    private TopicAdapter adapter;
    private LinearLayout progressContainer;
    private ProgressBar progressBar;
    private DocsPresenter presenter;
    private TextView progressMessage;
    private SearchView searchView;

    public DocsFragment() {

    }

    public static DocsFragment newInstance() {
        Bundle args = new Bundle();
        DocsFragment fragment = new DocsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Hides the list and shows the spinner with a message; the visible spinner also blocks the
     * retry tap set up in showError.
     */
    @Override
    public void showLoading() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressMessage.setText("Loading resources");
        progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // Removes the default width cap so the expanded search box can fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search_hint_common));
        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openSearch(getActivity(), query, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling; this
                // fragment acts only when a query is submitted.
                return false;
            }
        });
        Utility.setupNotificationMenu(menu, ((BaseFragmentActivity) getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_documents, parent, false);
        recyclerView = view.findViewById(R.id.rv_docs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = view.findViewById(R.id.progress_bar);
        progressMessage = view.findViewById(R.id.progress_msg);
        progressContainer = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void showError(String message) {
        // The progress container stays visible, so the message replaces the loading text in place.
        // The spinner becomes INVISIBLE, which is what lets a tap on the message retry.
        progressBar.setVisibility(View.INVISIBLE);
        progressMessage.setText(message);
        progressMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once showLoading makes the spinner visible again, further taps are ignored until
                // the next error, so one tap cannot start two retries.
                if (progressBar.getVisibility() != View.VISIBLE)
                    presenter.start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the screen comes back to
        // the foreground.
        presenter.start();
    }

    @Override
    public void setPresenter(DocsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showItems(ArrayList<DocumentItem> items) {
        // A fresh adapter is built for each result, so the new list replaces the previous one
        // rather than merging with it.
        adapter = new TopicAdapter(items, getActivity());
        adapter.setCallback(new TopicAdapter.TopicCallback() {
        });
        recyclerView.setAdapter(adapter);
    }
}
